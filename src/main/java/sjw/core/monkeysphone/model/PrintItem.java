/*
 * Describes one form the server lists. count starts at 1 and autoInput at false, and only these
 * two can be changed here; id, name and url have getters only.
 */
package sjw.core.monkeysphone.model;

/**
 * One printable form of the server's form lists: its name (the form's title), the address of its
 * template PDF and the number of copies to print.
 */
public class PrintItem {
    private String id;
    private String name;
    private String url;
    private int count = 1;
    private boolean autoInput;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The template PDF.
     */
    public String getUrl() {
        return url;
    }

    /**
     * The number of copies; it starts at 1, so an item left unchanged prints once.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The form is filled in with the consultation's data rather than printed blank.
     */
    public boolean isAutoInput() {
        return autoInput;
    }

    public void setAutoInput(boolean autoInput) {
        this.autoInput = autoInput;
    }
}
