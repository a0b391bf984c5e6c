/*
 * Mutable holder for one video id and whether it has been played; MainActivity creates each one
 * with played set to false.
 */
package easy.online.money.making.pojos;

public class VideoPojo {
    String yt_id;
    boolean isPlayed;

    public String getYt_id() {
        return yt_id;
    }

    public void setYt_id(String yt_id) {
        this.yt_id = yt_id;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }
}
