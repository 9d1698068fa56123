/*
 * Subclasses supply both values; nothing here sorts or groups them itself.
 */
package me.mz.lanrorix.bean;

/**
 * 可按拼音首字母索引的条目:tag 为索引栏上的字母("#" 排最后),pinyin 用于同字母内排序
 */
public abstract class PinyinIndexedBean {

    public abstract String getBaseIndexTag();

    public abstract String getBaseIndexPinyin();
}
