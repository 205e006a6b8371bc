/*
 * Holds one attachment record as plain mutable properties, with no checks or derived values;
 * QuotationVo carries a list of these in its tattachmentVoList.
 */
package com.valravik.vo.order;

import com.valravik.model.base.BaseObject;

import java.io.Serializable;

/**
 * Each accessor stores or returns its field unchanged, so null or empty strings pass straight
 * through, and instances written by Java serialization read back only while serialVersionUID stays
 * the same.
 */
public class TAttachmentVo extends BaseObject implements Serializable {

    /**
     * UID
     */
    private static final long serialVersionUID = -7557229648271499682L;

    private String sysnewsId;
    private String url;
    private String remark;

    private String attachmentType;
    private String businessType;

    public String getSysnewsId() {
        return sysnewsId;
    }

    public void setSysnewsId(String sysnewsId) {
        this.sysnewsId = sysnewsId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
