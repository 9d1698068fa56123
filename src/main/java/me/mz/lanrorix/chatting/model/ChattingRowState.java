/*
 * A mutable state holder for a chat row. Every numeric field starts at -1 and label and path start
 * at null until a setter replaces them.
 */
package me.mz.lanrorix.chatting.model;

public class ChattingRowState {
   public boolean enabled=false;
    /**
     * Of these fields, only state, label and path have getters; time and count can be set but not
     * read back through this class.
     */
    private long time=-1l;
    private int state=-1;
    private int count=-1;
    private String label;
    private String path;
    private int limit=-1;
    private int offset=-1;
    private int quality=-1;
    private int orientation=-1;
    private static int defaultValue=-1;
    public void setTime(long time){
        this.time=time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCount(int count){
        this.count=count;
    }
}
