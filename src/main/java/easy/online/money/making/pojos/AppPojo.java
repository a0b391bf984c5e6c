/*
 * Plain data holder for one trending app: title, subtitle, package name, image address and an
 * installed flag, each with a getter and setter, plus an id that can be set but not read. Nothing
 * is checked, so null strings and any id pass through unchanged.
 */
package easy.online.money.making.pojos;

/**
 * One trending app row of the apps sheet; isInstalled marks an app that was installed before.
 */
public class AppPojo {
    int id;
    String title;
    String subTitle;
    String packageName;
    String imageUrl;
    /**
     * Set only by callers through setInstalled; this class never asks the device or Utility's
     * stored list.
     */
    boolean isInstalled;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }
}
