package app.notice;

/**
 * One notice of the server's notice config: its name, text and title, its order in the queue, how
 * often it shows (1001 once, 1002 once a day, 1003 up to maxShows times) and what its button does
 * (1 exits the app, 2 goes on to the next notice).
 */
public class ParamHolder {
    private String name;
    private String text;
    private String title;
    private int order;
    private int showFrequency;
    private int maxShows;
    private int buttonAction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getShowFrequency() {
        return showFrequency;
    }

    public void setShowFrequency(int showFrequency) {
        this.showFrequency = showFrequency;
    }

    public int getMaxShows() {
        return maxShows;
    }

    public void setMaxShows(int maxShows) {
        this.maxShows = maxShows;
    }

    public int getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(int buttonAction) {
        this.buttonAction = buttonAction;
    }
}
