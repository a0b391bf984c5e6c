/*
 * Single callback reporting which list position was clicked, as an int index.
 */
package easy.online.money.making.handlers;

public interface ItemClickHandler {

    void onClick(int position);
}
