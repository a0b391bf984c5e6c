/*
 * Two-outcome callback that dialog code calls when the user confirms or dismisses.
 */
package easy.online.money.making.handlers;

public interface DialogClickListners {

    /**
     * Sucess
     * */
    void success();

    /**
     * Cancel
     * */
    void cancel();
}
