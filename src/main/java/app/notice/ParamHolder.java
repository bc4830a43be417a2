package app.notice;

/**
 * One notice of the server's notice config: its name, text and title, its order in the queue (count), how
 * often it shows (index: 1001 once, 1002 once a day, 1003 up to position times) and what its button does
 * (size: 1 exits the app, 2 goes on to the next notice).
 */
public class ParamHolder {
    private String name;
    private String url;
    private String title;
    private int count;
    private int index;
    private int position;
    private int size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
