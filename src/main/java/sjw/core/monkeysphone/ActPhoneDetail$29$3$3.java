package sjw.core.monkeysphone;

class ActPhoneDetail$29$3$3 implements Runnable {
    final ActPhoneDetail$29$3 parent;

    ActPhoneDetail$29$3$3(ActPhoneDetail$29$3 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Applies the current price and subsidy, each only when flagged as changed.
        if (this.parent.task.priceChanged) {
            this.parent.task.activity.consultItem.setReleasePrice(this.parent.task.currentPrice);
        }
        if (this.parent.task.subsidyChanged) {
            this.parent.task.activity.consultItem.setSubsidy(this.parent.task.currentSubsidy);
        }
    }
}
