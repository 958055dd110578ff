package android.com.parkpass.models.ui;

/**
 * One tutorial card: string resources for the title and text, a drawable resource for the image.
 */
public class TutorialItem {
    int title;
    int text;
    int image;

    public TutorialItem(int title, int text, int image) {
        this.title = title;
        this.text = text;
        this.image = image;
    }

    public int getTitle() {
        return title;
    }

    public int getText() {
        return text;
    }

    public int getImage() {
        return image;
    }
}
