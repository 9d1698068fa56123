/*
 * ORMLite entity for the contacts table. Its letter and name feed the index list: getBaseIndexTag
 * picks the section heading and getBaseIndexPinyin builds the sort key.
 */
package me.mz.lanrorix.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 通讯录联系人/好友申请。state:0 可添加,1 已添加,2 待同意,3 已拒绝,其他 已是好友
 */
@DatabaseTable(tableName = "contacts")
public class ContactsBean extends PinyinIndexedBean {

    /**
     * The database generates the id on insert; none of the constructors set it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String number;
    /** 索引字母来源(拼音首字母,"&" 为好友申请) */
    @DatabaseField
    private String letter;
    @DatabaseField
    private int contactId;
    @DatabaseField
    private int state;

    public ContactsBean() {
    }

    public ContactsBean(int contactId) {
        this.contactId = contactId;
    }

    public ContactsBean(String number) {
        this.number = number;
    }

    public ContactsBean(String name, String number, String letter, int contactId) {
        this.name = name;
        this.number = number;
        this.letter = letter;
        this.contactId = contactId;
    }

    public ContactsBean(String name, String number, String letter, int contactId, int state) {
        this(name, number, letter, contactId);
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getContactId() {
        return contactId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String getBaseIndexTag() {
        // Example: letter "zhang" gives "Z", while a null or empty letter gives "#".
        String first = letter == null || letter.isEmpty() ? "#" : letter.substring(0, 1).toUpperCase();
        // Any first character other than A to Z or "&", such as a digit, falls into the "#"
        // section.
        return first.matches("[A-Z&]") ? first : "#";
    }

    @Override
    public String getBaseIndexPinyin() {
        // The letter is upper-cased and the name appended, for example "ab" and "C" give "ABC"; a
        // null part becomes empty.
        return (letter == null ? "" : letter.toUpperCase()) + (name == null ? "" : name);
    }
}
