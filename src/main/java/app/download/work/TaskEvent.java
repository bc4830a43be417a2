package app.download.work;

public class TaskEvent {
    public int status;
    public int total;
    public String path;
    public long id;

    public TaskEvent(long id, int status, int total, String path) {
        this.id = id;
        this.status = status;
        this.total = total;
        this.path = path;
    }

    public TaskEvent(long id, int status, int total, long bytesWritten) {
        this.id = id;
        this.status = status;
        this.total = total;
    }

    public TaskEvent(long id, int status, int total, int bytesWritten) {
        this.id = id;
        this.status = status;
        this.total = total;
    }

    public TaskEvent(long id, int status, String path) {
        this.id = id;
        this.status = status;
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public String getPath() {
        return path;
    }

    public long getId() {
        return id;
    }

}
