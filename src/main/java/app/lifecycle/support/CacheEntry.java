/*
 * Holds a string content with a long timestamp. The fields are public, and the setters and getters
 * read and write them directly, with no checks.
 */
package app.lifecycle.support;

public class CacheEntry {
    public long timestamp;
    public String content;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }
}
