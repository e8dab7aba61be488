/*
 * Runs on the UI thread after SavedPhoneLoader has loaded every part, and compares the stored
 * record with today's data. Invalid cards, changed promotions and an unmatched bundle are gathered
 * into one notice, and a changed price or subsidy into a second one. Each notice offers today's
 * values or the stored ones. Closing a notice, or having nothing to show, sets basicChecked or
 * priceChecked on the loader. finishIfReady then starts SavedBundleLoader on a new thread, with
 * SavedBundleRefresh as the step it posts back when it finishes.
 */
package sjw.core.monkeysphone;

import android.content.DialogInterface;

import java.util.ArrayList;

import sjw.core.monkeysphone.dialog.ChoiceDialog;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * Compares the stored consult item with current data before anything is overwritten. The basic
 * check and the price check each set a flag, and the loader starts once both are set.
 */
class SavedPhoneCheck implements Runnable {
    /**
     * The loader whose flags and values this check reads and writes; the dismiss listeners and
     * button actions reach it through this field.
     */
    final SavedPhoneLoader task;

    SavedPhoneCheck(SavedPhoneLoader task) {
        this.task = task;
    }

    /**
     * Whichever check completes second starts the loader.
     */
    final void finishIfReady() {
        // Called from run and from both dismiss listeners. Both dialogs may close in either order,
        // so the bundle load starts on whichever of these calls sees both flags set.
        if (this.task.basicChecked && this.task.priceChecked) {
            runInBackground(new SavedBundleRefresh(this));
        }
    }

    /**
     * Runs on a new thread; the loader posts onDone back to the UI thread.
     */
    private void runInBackground(Runnable onDone) {
        // SavedBundleLoader receives this check and the refresh step; the thread is started and
        // not joined, so run and the dismiss listeners return at once.
        new Thread(new SavedBundleLoader(this, onDone)).start();
    }

    private void showChoiceDialog(boolean cancelable, String title, String[] items, String positiveLabel, Runnable positiveAction,
            String negativeLabel, Runnable negativeAction, DialogInterface.OnDismissListener dismissListener) {
        // Every notice uses the static ActPhoneDetail.context rather than a context held by this
        // check.
        ChoiceDialog dialog = new ChoiceDialog(ActPhoneDetail.context, cancelable);
        dialog.setHeader(title);
        dialog.setMessages(items);
        dialog.setPositiveButton(positiveLabel, positiveAction);
        // The negative button is added only when cancelable. The dismiss listener is set either
        // way.
        if (cancelable) {
            dialog.setNegativeButton(negativeLabel, negativeAction);
        }
        // Completion hangs on dismissal, not on a button, so a negative action may be null: the
        // basic notice passes null and relies on this listener alone.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * Posted by checkComplete through runOnUiThread, because it builds and shows dialogs.
     */
    @Override
    public void run() {
        // An empty code in the stored item marks that part as passing; otherwise the flag keeps
        // its earlier value.
        if (TextUtil.isEmpty(this.task.savedInfo.getBillingCardCode())) {
            this.task.firstCardValid = true;
        }
        // The pre card flag follows the same rule, using the stored pre card code.
        if (TextUtil.isEmpty(this.task.savedInfo.getPreCardCode())) {
            this.task.secondCardValid = true;
        }
        // With no compare item, both compare flags are cleared. This also keeps the LinePlan
        // casts below from running on a null tag.
        if (this.task.activity.compareView.getTag() == null) {
            this.task.secondaryFirstChanged = false;
            this.task.secondarySecondChanged = false;
        }
        // The combination code decides bundleMatched the same way, so with an empty code the
        // bundle passes even if checkBundle found no match.
        if (TextUtil.isEmpty(this.task.savedInfo.getCombinationCode())) {
            this.task.bundleMatched = true;
        }
        // When every part passes and no promotion changed, no dialog is shown and the basic check
        // completes at once.
        if (this.task.firstCardValid && this.task.secondCardValid && this.task.bundleMatched && !this.task.primaryFirstChanged
                && !this.task.primarySecondChanged && !this.task.secondaryFirstChanged && !this.task.secondarySecondChanged) {
            this.task.basicChecked = true;
            finishIfReady();
        } else {
            // Titles and messages are added in the same order, one pair per failing part.
            ArrayList<String> arrTitle = new ArrayList<>();
            ArrayList<String> arrMsg = new ArrayList<>();
            // Each failing part adds one title to the header and one message row; a card row puts
            // the stored card name inside the brackets.
            if (!this.task.firstCardValid) {
                arrTitle.add("\uccad\uad6c \ud560\uc778 \uce74\ub4dc");
                arrMsg.add("\u203b[" + this.task.savedInfo.getBillingCardName()
                        + "]\uc740(\ub294) \ub354 \uc774\uc0c1 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\u203b");
            }
            if (!this.task.secondCardValid) {
                arrTitle.add("\uc120 \ud560\uc778 \uce74\ub4dc");
                arrMsg.add("\u203b[" + this.task.savedInfo.getPreCardName()
                        + "]\uc740(\ub294) \ub354 \uc774\uc0c1 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\u203b");
            }
            // Primary promotion rows name the plan from the consult item; compare rows further
            // down take it from the compare view's LinePlan tag.
            if (this.task.primaryFirstChanged) {
                arrTitle.add("\ud574\ub2f9 \uc694\uae08\uc81c\uc758 \uacf5\uc2dc\uc9c0\uc6d0 \ud504\ub85c\ubaa8\uc158 \ud560\uc778");
                arrMsg.add("\u203b\uc120\ud0dd\ud558\uc2e0 [" + this.task.activity.consultItem.getPlanName()
                        + "] \uc694\uae08\uc81c\uc758 \uacf5\uc2dc\uc9c0\uc6d0 \ud504\ub85c\ubaa8\uc158 \ud560\uc778 \uc815\ubcf4\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\u203b");
            }
            if (this.task.primarySecondChanged) {
                arrTitle.add("\ud574\ub2f9 \uc694\uae08\uc81c\uc758 \uc120\ud0dd\uc57d\uc815 \ud504\ub85c\ubaa8\uc158 \ud560\uc778");
                arrMsg.add("\u203b\uc120\ud0dd\ud558\uc2e0 [" + this.task.activity.consultItem.getPlanName()
                        + "] \uc694\uae08\uc81c\uc758 \uc120\ud0dd\uc57d\uc815 \ud504\ub85c\ubaa8\uc158 \ud560\uc778 \uc815\ubcf4\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\u203b");
            }
            if (this.task.secondaryFirstChanged) {
                arrTitle.add("\ube44\uad50 \uc694\uae08\uc81c\uc758 \uacf5\uc2dc\uc9c0\uc6d0 \ud504\ub85c\ubaa8\uc158 \ud560\uc778");
                arrMsg.add("\u203b\ube44\uad50 \uc120\ud0dd\ud558\uc2e0 ["
                        + ((LinePlan) this.task.activity.compareView.getTag()).getPlanName()
                        + "] \uc694\uae08\uc81c\uc758 \uacf5\uc2dc\uc9c0\uc6d0 \ud504\ub85c\ubaa8\uc158 \ud560\uc778 \uc815\ubcf4\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\u203b");
            }
            if (this.task.secondarySecondChanged) {
                arrTitle.add("\ube44\uad50 \uc694\uae08\uc81c\uc758 \uc120\ud0dd\uc57d\uc815 \ud504\ub85c\ubaa8\uc158 \ud560\uc778");
                arrMsg.add("\u203b\ube44\uad50 \uc120\ud0dd\ud558\uc2e0 ["
                        + ((LinePlan) this.task.activity.compareView.getTag()).getPlanName()
                        + "] \uc694\uae08\uc81c\uc758 \uc120\ud0dd\uc57d\uc815 \ud504\ub85c\ubaa8\uc158 \ud560\uc778 \uc815\ubcf4\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\u203b");
            }
            // The bundle row names the combination from the consult item, not from the stored
            // record.
            if (!this.task.bundleMatched) {
                arrTitle.add("\uacb0\ud569 \ud560\uc778");
                arrMsg.add("\u203b[" + this.task.activity.consultItem.getCombinationName()
                        + "]\uc740 \ub354 \uc774\uc0c1 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\u203b");
            }
            // Titles are joined with ", "; two titles A and B give "A, B".
            String strTitle = "";
            // This branch is reached only when at least one of the seven flags failed, and every
            // failing flag adds a title, so strTitle always holds at least one title. For example,
            // three titles A, B and C give "A, B, C".
            for (int i = 0; i < arrTitle.size(); i++) {
                if (i > 0) {
                    strTitle = strTitle + ", ";
                }
                strTitle = strTitle + arrTitle.get(i);
            }
            // SavedPhoneTodayValues applies current values, and SavedPhoneBasicDismiss handles dismissal.
            showChoiceDialog(true, strTitle + " \uc815\ubcf4 \ubcc0\ub3d9 \uc7ac\ucee8\uc124\ud305 \uc694\ub9dd",
                    arrMsg.toArray(new String[arrMsg.size()]),
                    "\uc624\ub298 \uae30\uc900 \uac12 \ubd88\ub7ec\uc624\uae30", new SavedPhoneTodayValues(this),
                    "\uae30\uc874 \uc800\uc7a5 \uac12 \ubd88\ub7ec\uc624\uae30", null, new SavedPhoneBasicDismiss(this));
        }
        // Runs even after the basic dialog is shown, so both dialogs can be open together.
        if (!this.task.priceChanged && !this.task.subsidyChanged) {
            // When the basic part also passed without a dialog, basicChecked is already set, so
            // this finishIfReady call starts the bundle loading.
            this.task.priceChecked = true;
            finishIfReady();
            return;
        }
        // One of three titles: both changed, price only, or subsidy only. The last branch means
        // subsidyChanged alone is set, since the early return above ruled out the case where
        // neither changed.
        String priceTitle = this.task.priceChanged && this.task.subsidyChanged
                ? "\ucd9c\uace0\uac00&\uacf5\uc2dc\uc9c0\uc6d0\uae08 \ubcc0\ub3d9 \uc7ac\ucee8\uc124\ud305\uc694\ub9dd"
                : this.task.priceChanged ? "\ucd9c\uace0\uac00 \ubcc0\ub3d9 \uc7ac\ucee8\uc124\ud305\uc694\ub9dd"
                : "\uacf5\uc2dc\uc9c0\uc6d0 \ubcc0\ub3d9 \uc7ac\ucee8\uc124\ud305\uc694\ub9dd";
        // Each message shows the stored value first and the current value second, both formatted
        // through formatWon.
        String priceMessage = "\u203b\uc800\uc7a5 \ucd9c\uace0\uac00 : "
                + ActPhoneDetail.formatWon(this.task.activity, this.task.activity.consultItem.getReleasePrice(), false)
                + "\u203b\n(\ud604\uc7ac \ucd9c\uace0\uac00 : "
                + ActPhoneDetail.formatWon(this.task.activity, this.task.currentPrice, false) + ")";
        String subsidyMessage = "\u203b\uc800\uc7a5 \uacf5\uc2dc\uc9c0\uc6d0\uae08 : "
                + ActPhoneDetail.formatWon(this.task.activity, this.task.activity.consultItem.getSubsidy(), false)
                + "\u203b\n(\ud604\uc7ac \uacf5\uc2dc\uc9c0\uc6d0\uae08 : "
                + ActPhoneDetail.formatWon(this.task.activity, this.task.currentSubsidy, false) + ")";
        // Both messages are always built, but only the flagged ones are added, price row first.
        // With both changed, the dialog shows two rows.
        ArrayList<String> list = new ArrayList<>();
        if (this.task.priceChanged) {
            list.add(priceMessage);
        }
        if (this.task.subsidyChanged) {
            list.add(subsidyMessage);
        }
        // The positive action SavedPhoneTodayPrice applies the current price and subsidy. SavedPhonePriceDismiss handles
        // dismissal.
        showChoiceDialog(true, priceTitle, list.toArray(new String[list.size()]),
                "\uc624\ub298 \uae30\uc900 \uac12 \ubd88\ub7ec\uc624\uae30", new SavedPhoneTodayPrice(this),
                "\uae30\uc874 \uc800\uc7a5 \uac12 \ubd88\ub7ec\uc624\uae30", new SavedPhoneStoredPrice(this),
                new SavedPhonePriceDismiss(this));
    }
}
