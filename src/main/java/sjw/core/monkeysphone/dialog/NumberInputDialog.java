/*
 * Shows a numeric keypad dialog that builds a whole number from key presses and hands it to a
 * listener, adjusting or rejecting it according to the input mode. Key labels flow through onClick
 * into appendKey, which edits the raw digit string inputText; the formatted result goes to
 * displayText, and the OK key parses that displayed text back into an int. onCreate binds the
 * views, sets the unit and limit hint for the mode, and registers this dialog as the click
 * listener of every key. onWindowFocusChanged then resizes the display area once real view heights
 * are known, and notifyAndDismiss does both the callback and the dismissal.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

public class NumberInputDialog extends Dialog implements View.OnClickListener {
    /**
     * Chooses how OK treats the entered number and which hint onCreate shows: PLUS_PERCENT turns a
     * percentage of baseAmount into an amount, PRE_PAY caps the entry at baseAmount, and the other
     * modes pass the number through unchanged, differing only in hint and unit.
     */
    public static enum InputMode {
        PLUS_PERCENT, PLUS_PRICE, POINT_PRICE, PRE_PAY, PROMOTION, NORMAL
    };

    /**
     * Percentage of baseAmount shown as the PLUS_PRICE maximum; pointPercent plays the same role
     * for POINT_PRICE.
     */
    private final double maxPercent = 15;
    private final double pointPercent = 5;
    /**
     * Upper limits for the two grades in the POINT_PRICE hint, applied after rounding down to
     * whole thousands.
     */
    private final int vipPointCap = 40000;
    private final int regularPointCap = 20000;

    private TextView unitText, displayText, maxText;
    private ImageView backButton;
    private TextView button0, button00, button01, button02, button03, button04, button05;
    private TextView button06, button07, button08, button09, okButton;
    /**
     * Raw digit string being typed. It starts as "0", backspace stops at "0" and a failed OK
     * resets it to "0", so it always keeps a leading "0" and never becomes empty.
     */
    private String inputText = "0";

    private InputMode mode;
    private boolean applyDiscount = false;
    /**
     * Reference amount for the mode: the base of the percentage in PLUS_PERCENT and of the
     * PLUS_PRICE and POINT_PRICE hints, and the upper bound in PRE_PAY.
     */
    private int baseAmount;

    /**
     * Receives the final number; when it is null the dialog still dismisses, just without a
     * callback.
     */
    OnNumberSelectedListener listener;

    public static interface OnNumberSelectedListener {
        public void onNumberSelected(int number);
    }

    public NumberInputDialog() {
        super(null);
    }

    /**
     * Same as the four-argument constructor with applyDiscount off, so PLUS_PERCENT never
     * subtracts the 800.
     */
    public NumberInputDialog(Context context, int baseAmount, InputMode mode) {
        this(context, baseAmount, false, mode);
    }

    public NumberInputDialog(Context context, int baseAmount, boolean applyDiscount, InputMode mode) {
        super(context);

        this.mode = mode;
        this.baseAmount = baseAmount;
        this.applyDiscount = applyDiscount;
        // Has to run before setContentView in onCreate, because window features can only be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Applies one keypad label to inputText and returns the new string. "0" and "00" are ignored
     * while the value is just "0"; digits 1 to 9 are appended even after the leading "0", giving
     * e.g. "05", which parseInt later reads as 5; "b" drops the last character unless only "0" is
     * left. Labels matching none of these leave inputText unchanged.
     */
    private String appendKey(String key) {
        if (key.equals("0")) {
            if (!inputText.equals("0")) {
                inputText += "0";
            }
        }
        else if (key.equals("00")) {
            if (!inputText.equals("0")) {
                inputText += "00";
            }
        }
        else if (key.equals("1")) {
            inputText += "1";
        }
        else if (key.equals("2")) {
            inputText += "2";
        }
        else if (key.equals("3")) {
            inputText += "3";
        }
        else if (key.equals("4")) {
            inputText += "4";
        }
        else if (key.equals("5")) {
            inputText += "5";
        }
        else if (key.equals("6")) {
            inputText += "6";
        }
        else if (key.equals("7")) {
            inputText += "7";
        }
        else if (key.equals("8")) {
            inputText += "8";
        }
        else if (key.equals("9")) {
            inputText += "9";
        }
        else if (key.equals("b")) {
            if (!inputText.equals("0")) {
                inputText = inputText.substring(0, inputText.length() - 1);
            }
        }

        return inputText;
    }

    /**
     * The listener runs before dismiss is called, so it sees the dialog still showing.
     */
    public void notifyAndDismiss(int number) {
        if (listener != null) {
            listener.onNumberSelected(number);
        }

        dismiss();
    }

    public void setListener(OnNumberSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Backspace is an ImageView, so it is matched by id instead of being read as a label like
        // the digit keys.
        if (v.getId() == R.id.iv_numberinput_back) {
            displayText.setText(TextUtil.formatNumber(appendKey("b")));
        }
        else if (v.getId() == R.id.tv_numberinput_ok) {
            int number = -1;

            try {
                // Reads the number from the formatted display, not from inputText, stripping every
                // non-digit such as any grouping marks the formatter added. An empty result or a
                // value beyond int range makes parseInt throw, which becomes -1.
                number = Integer.parseInt(displayText.getText().toString().replaceAll("[^0-9]", ""));
            }
            catch (NumberFormatException e) {
                number = -1;
            }

            // The stripped text holds no minus sign, so -1 can only mean a failed parse; the
            // dialog stays open and both the display and inputText return to "0".
            if (number == -1) {
                Toaster.show(getContext(), "잘못된 값입니다. 다시입력해 주세요.");
                displayText.setText("0");
                inputText = "0";
                return;
            }

            if (mode.equals(InputMode.PLUS_PERCENT)) {
                // Divides before multiplying, so baseAmount is first cut to whole hundreds:
                // baseAmount 123456 with number 10 gives 1234 * 10 = 12340, and with applyDiscount
                // it becomes 11540. Zero percent is never reduced and stays 0.
                int amount = (baseAmount / 100) * number;

                if (applyDiscount && (number != 0)) {
                    amount -= 800;
                }

                notifyAndDismiss(amount);
                return;
            }
            else if (mode.equals(InputMode.PRE_PAY)) {
                // An entry above baseAmount shows a toast and returns without dismissing so the
                // user can correct it; an equal value is accepted.
                if (number > baseAmount) {
                    Toaster.show(getContext(), "할부원금 이상은 입력하실 수 없습니다.");
                    return;
                }
            }

            notifyAndDismiss(number);
        }
        else {
            // Every other registered view is a digit key whose visible label is the key handed to
            // appendKey, so the layout's labels must match the strings tested there.
            String key = ((TextView) v).getText().toString();
            displayText.setText(TextUtil.formatNumber(appendKey(key)));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_numberinput);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Height is the display height minus the all30 dimension, and width is three quarters of
        // that height; e.g. a 1280 px display with all30 at 30 px gives a 937 by 1250 dialog.
        int windowHeight = (int) (TextUtil.getDisplayHeight(getContext(), getWindow().getWindowManager()) - getContext().getResources().getDimension(R.dimen.all30));
        getWindow().getAttributes().width = (int) ((float) windowHeight * 0.75f);
        getWindow().getAttributes().height = windowHeight;

        unitText = (TextView) findViewById(R.id.tv_numberinput_unit);
        displayText = (TextView) findViewById(R.id.tv_numberinput_num);
        backButton = (ImageView) findViewById(R.id.iv_numberinput_back);
        button0 = (TextView) findViewById(R.id.tv_numberinput_0);
        button00 = (TextView) findViewById(R.id.tv_numberinput_00);
        button01 = (TextView) findViewById(R.id.tv_numberinput_01);
        button02 = (TextView) findViewById(R.id.tv_numberinput_02);
        button03 = (TextView) findViewById(R.id.tv_numberinput_03);
        button04 = (TextView) findViewById(R.id.tv_numberinput_no4);
        button05 = (TextView) findViewById(R.id.tv_numberinput_no5);
        button06 = (TextView) findViewById(R.id.tv_numberinput_no6);
        button07 = (TextView) findViewById(R.id.tv_numberinput_no7);
        button08 = (TextView) findViewById(R.id.tv_numberinput_no8);
        button09 = (TextView) findViewById(R.id.tv_numberinput_no9);
        okButton = (TextView) findViewById(R.id.tv_numberinput_ok);
        maxText = (TextView) findViewById(R.id.tv_numberinput_max);

        // Stays empty in NORMAL mode, so the limit line shows nothing there.
        String maxTextStr = "";

        if (mode.equals(InputMode.PLUS_PERCENT)) {
            maxTextStr = "추가지원금 최대 비율은 15%입니다.";
            unitText.setText("%");
        }
        else if (mode.equals(InputMode.PLUS_PRICE) || mode.equals(InputMode.POINT_PRICE)) {
            // Takes 15 or 5 percent and truncates toward zero: baseAmount 700000 gives 105000 for
            // PLUS_PRICE and 35000 for POINT_PRICE.
            int amount = (int) (baseAmount * ((mode.equals(InputMode.PLUS_PRICE) ? maxPercent : pointPercent) / 100d));

            if (mode.equals(InputMode.PLUS_PRICE)) {
                maxTextStr = "추가지원금 최대 지원금액은 \n" + TextUtil.formatNumber(amount + "") + "원 입니다.";
            }
            else {
                // integer division keeps only whole thousands
                int vipAmount = (int) Math.min(vipPointCap, Math.floor(amount / 1000) * 1000);
                // With amount 35000 the VIP limit is min(40000, 35000) = 35000 and the regular
                // limit min(20000, 35000) = 20000; an amount of 35999 also rounds down to 35000
                // first.
                int regularAmount = (int) Math.min(regularPointCap, Math.floor(amount / 1000) * 1000);

                maxTextStr = "최대 사용가능 별포인트는\nVIP 등급 " + TextUtil.formatNumber(vipAmount + "") + "원 / 일반 등급 " + TextUtil.formatNumber(regularAmount + "") + "원 입니다. ";
            }

            unitText.setText("원");
        }
        else if (mode.equals(InputMode.PRE_PAY)) {
            maxTextStr = "할부원금은 " + TextUtil.formatNumber(baseAmount + "") + "원 입니다.";
            unitText.setText("원");
        }
        else if (mode.equals(InputMode.PROMOTION)) {
            maxTextStr = "부가세 미포함 금액을 입력해주세요.";
            unitText.setText("원");
        }
        else {
            unitText.setText("원");
        }

        maxText.setText(maxTextStr);

        // Every key, OK and backspace included, is routed to onClick on this dialog.
        backButton.setOnClickListener(this);
        button0.setOnClickListener(this);
        button00.setOnClickListener(this);
        button01.setOnClickListener(this);
        button02.setOnClickListener(this);
        button03.setOnClickListener(this);
        button04.setOnClickListener(this);
        button05.setOnClickListener(this);
        button06.setOnClickListener(this);
        button07.setOnClickListener(this);
        button08.setOnClickListener(this);
        button09.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Runs when the window gains focus, after layout heights are measured, and picks one of two
     * arrangements for the display area rl_numberinput. Fresh LayoutParams replace the earlier
     * rules, so each call rebuilds the positions from scratch.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            View layout = findViewById(R.id.rl_numberinput);
            TextView numberText = (TextView) findViewById(R.id.tv_numberinput_num);
            TextView unitText = (TextView) findViewById(R.id.tv_numberinput_unit);
            Window win = getWindow();
            // The height set in onCreate, used as the reference for the one-third rule.
            int dlgSizeHeight = win.getAttributes().height;
            int layoutHeight = layout.getHeight();
            int gravity;

            LayoutParams numberParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            LayoutParams backParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            numberParams.addRule(RelativeLayout.BELOW, R.id.tv_numberinput_max);
            numberParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_numberinput_unit);
            numberParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.all10);

            backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // the display area takes at least a third of the dialog height
            if ((dlgSizeHeight / 3) >= layoutHeight) {
                // Short area: it is stretched to a third of the dialog with weight 0, and the
                // number sits bottom-right above the back button; e.g. a 900 px dialog and a 240
                // px area give a 300 px area. A later focus gain then finds 300 >= 300 and takes
                // this branch again.
                gravity = Gravity.RIGHT | Gravity.BOTTOM;

                numberParams.addRule(RelativeLayout.ABOVE, R.id.iv_numberinput_back);
                numberParams.topMargin = 0;
                backParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        (dlgSizeHeight / 3), 0f));
            }
            else {
                // Tall area: its measured height is kept, text is centred vertically and the back
                // button moves below the unit text; passing 0 to addRule clears
                // ALIGN_PARENT_BOTTOM.
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

                numberParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.all07);
                backParams.addRule(RelativeLayout.BELOW, R.id.tv_numberinput_unit);
                backParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        layoutHeight, 0f));
            }

            numberText.setGravity(gravity);
            unitText.setGravity(gravity);
            // numberText and unitText were looked up again by id and are the same views as
            // displayText and the unitText field bound in onCreate.
            numberText.setLayoutParams(numberParams);
            backButton.setLayoutParams(backParams);
        }
    }
}
