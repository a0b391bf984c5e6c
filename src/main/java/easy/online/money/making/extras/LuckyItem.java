/*
 * Plain mutable holder of display texts, orientation, color, coin count and icon.
 */
package easy.online.money.making.extras;

public class LuckyItem {
    public String topText;

    public String secondaryText;

    public int secondaryTextOrientation;
    public int color;
    public int coins;
    public int icon;
}
