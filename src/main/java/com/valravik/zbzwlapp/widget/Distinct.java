/*
 * A region node in a tree: an id, its parent's id, a name and a list of child nodes.
 * getSubDistinctMap turns the direct children into an array of their names in list order, for
 * example children named A and B give {A, B}.
 */
package com.valravik.zbzwlapp.widget;

import java.util.ArrayList;
import java.util.List;

public class Distinct {
    private String id;// id
    private String parentId;// parentId
    private String allname;// 名称
    /**
     * Starts as an empty list, so a fresh node reports zero children rather than null.
     */
    private List<Distinct> subDistinct = new ArrayList<Distinct>();// 子列表
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getParentId() {
        return parentId;
    }
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public String getAllname() {
        return allname;
    }
    public void setAllname(String allname) {
        this.allname = allname;
    }
    public List<Distinct> getSubDistinct() {
        return subDistinct;
    }
    public void setSubDistinct(List<Distinct> subDistinct) {
        this.subDistinct = subDistinct;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Printing the list calls each child's toString, so the output nests the whole subtree.
        return "[" + id + "," +parentId + "," + allname + "," + subDistinct + "]";
    }
    /**
     * Covers one level only: grandchildren are not included, and a child with no name gives a null
     * entry.
     */
    public String[] getSubDistinctMap() {
        String[] subDistinctMap = new String[this.subDistinct.size()];
        for (int i = 0; i < this.subDistinct.size(); i++) {
            subDistinctMap[i] = this.subDistinct.get(i).getAllname();
        }
        return subDistinctMap;
    }
}
