/*
 * Plain mutable holder for a member's id, name and phone; every field starts null, and the getters
 * return exactly what the setters stored, with no checks or conversion.
 */
package sjw.core.monkeysphone.model;

/**
 * A member as the server finds it: id is the member idx.
 */
public class MemberInfo {
    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
