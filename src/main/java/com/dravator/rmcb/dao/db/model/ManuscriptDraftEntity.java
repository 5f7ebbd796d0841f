/*
 * Holds one saved manuscript draft: identifiers, channel, authorship, status, body text, file
 * paths and two picture lists. Room stores each field in its own column of manuscript_draft_table.
 * Through Parcelable a draft also travels through a Parcel as a flat sequence of values.
 * writeToParcel and the Parcel constructor must visit the fields in the same order with matching
 * types, and CREATOR connects that constructor to Parcel's reading.
 */
package com.dravator.rmcb.dao.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.rmcb.dao.model.response.work.FastFileData;
import com.dravator.rmcb.dao.model.response.work.PhotoBean;

import java.util.List;

/**
 * 稿件草稿表
 */
public class ManuscriptDraftEntity implements Parcelable {

    /**
     * Leaves every field at its Java default, 0 for numbers and null for strings and lists, so
     * drafts can be filled in through the setters.
     */
    public ManuscriptDraftEntity() {
    }

    /**
     * Row key held in the INTEGER PRIMARY KEY AUTOINCREMENT column id; it is the first value
     * written to and read from a Parcel.
     */
    private long id;
    /**
     * 稿件id
     */
    private String contentId;
    /**
     * 发布时间
     */
    private String createTime;
    /**
     * 用户Id
     */
    private String userId;
    /**
     * 稿件类型
     */
    private int type;
    /**
     * 栏目id
     */
    private String channelId;
    /**
     * 栏目名称
     */
    private String channelName;
    /**
     * 独家租借单位id
     */
    private String exclusiveLesseeId;
    /**
     * 是否独家
     */
    private String exclusiveType;
    /**
     * 作者
     */
    private String author;
    /**
     * 责任编辑
     */
    private String editor;
    /**
     * 来源
     */
    private String source;
    /**
     * 状态
     */
    private int checkType;

    /**
     * 作者部门
     */
    private String org;
    /**
     * 附件id
     */
    private String accessoryId;
    /**
     * 标题
     */
    private String title;

    /**
     * Draft body, kept in a nullable TEXT column; nothing in this class limits its length or keeps
     * it in step with wordcount.
     */
    private String content;
    /**
     * 字数
     */
    private int wordcount;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 文件本地路径
     */
    private String localFilePath;
    /**
     * 文件封面
     */
    private String coverPath;
    /**
     * 文件名
     */
    private String fileName;

    /**
     * Mapped to an INTEGER NOT NULL column; as a primitive it reads 0 when never set, never null.
     */
    private int operate;
    /**
     * 描述
     */
    private String describe;

    /**
     * Free-form text; this class neither checks nor interprets its value.
     */
    private String approve;
    /**
     * 关联稿件
     */
    private String relationFileArrStr;
    /**
     * 图集
     */
    private List<PhotoBean> picList;
    /**
     * 快速发稿依赖
     */
    private List<FastFileData> listPictureList;

    /**
     * The last value parcelled, after both lists, so both sides must agree on the list layout for
     * it to be read correctly.
     */
    private String contentLabelStr;

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    /**
     * Hands back the stored list itself, so edits a caller makes to it change this draft too.
     */
    public List<FastFileData> getListPictureList() {
        return this.listPictureList;
    }

    public void setPicList(List<PhotoBean> picList) {
        this.picList = picList;
    }

    public String getLocalFilePath() {
        return this.localFilePath;
    }

    public void setRelationFileArrStr(String relationFileArrStr) {
        this.relationFileArrStr = relationFileArrStr;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getOperate() {
        return this.operate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrg() {
        return this.org;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Same as the other list getter: the stored reference, not a copy, is returned.
     */
    public List<PhotoBean> getPicList() {
        return this.picList;
    }

    public void setWordcount(int wordcount) {
        this.wordcount = wordcount;
    }

    public String getRelationFileArrStr() {
        return this.relationFileArrStr;
    }

    public String getSource() {
        return this.source;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getWordcount() {
        return this.wordcount;
    }

    public void setAccessoryId(String accessoryId) {
        this.accessoryId = accessoryId;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAccessoryId() {
        return this.accessoryId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getApprove() {
        return this.approve;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getCheckType() {
        return this.checkType;
    }

    public void setContentLabelStr(String contentLabelStr) {
        this.contentLabelStr = contentLabelStr;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getContent() {
        return this.content;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getContentLabelStr() {
        return this.contentLabelStr;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getDescribe() {
        return this.describe;
    }

    public String getEditor() {
        return this.editor;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getExclusiveLesseeId() {
        return this.exclusiveLesseeId;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setExclusiveLesseeId(String exclusiveLesseeId) {
        this.exclusiveLesseeId = exclusiveLesseeId;
    }

    public String getExclusiveType() {
        return this.exclusiveType;
    }

    public void setExclusiveType(String exclusiveType) {
        this.exclusiveType = exclusiveType;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes fixes the Parcel layout. Adding, removing or reordering a
        // field needs the same change in the Parcel constructor, or every later field is read from
        // the wrong slot.
        dest.writeLong(this.id);
        dest.writeString(this.contentId);
        dest.writeString(this.createTime);
        dest.writeString(this.userId);
        // Primitives are written as plain ints, so they come back as numbers: an unset type
        // arrives as 0, not null.
        dest.writeInt(this.type);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.exclusiveLesseeId);
        dest.writeString(this.exclusiveType);
        dest.writeString(this.author);
        dest.writeString(this.editor);
        dest.writeString(this.source);
        dest.writeInt(this.checkType);
        dest.writeString(this.org);
        dest.writeString(this.accessoryId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.wordcount);
        dest.writeString(this.filePath);
        dest.writeString(this.localFilePath);
        dest.writeString(this.coverPath);
        dest.writeString(this.fileName);
        dest.writeInt(this.operate);
        dest.writeString(this.describe);
        dest.writeString(this.approve);
        dest.writeString(this.relationFileArrStr);
        // writeTypedList writes a length and then each element through its own writeToParcel. A
        // null list is written as -1 and comes back null, and an empty list comes back empty.
        dest.writeTypedList(this.picList);
        dest.writeTypedList(this.listPictureList);
        dest.writeString(this.contentLabelStr);
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    public void setListPictureList(List<FastFileData> listPictureList) {
        this.listPictureList = listPictureList;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Rebuilds a draft from a Parcel written by writeToParcel, reading values strictly in the
     * written order without checks of its own.
     */
    public ManuscriptDraftEntity(Parcel in) {
        this.id = in.readLong();
        this.contentId = in.readString();
        this.createTime = in.readString();
        this.userId = in.readString();
        this.type = in.readInt();
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.exclusiveLesseeId = in.readString();
        this.exclusiveType = in.readString();
        this.author = in.readString();
        this.editor = in.readString();
        this.source = in.readString();
        this.checkType = in.readInt();
        this.org = in.readString();
        this.accessoryId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.wordcount = in.readInt();
        this.filePath = in.readString();
        this.localFilePath = in.readString();
        this.coverPath = in.readString();
        this.fileName = in.readString();
        this.operate = in.readInt();
        this.describe = in.readString();
        this.approve = in.readString();
        this.relationFileArrStr = in.readString();
        // Each list is read with its element type's CREATOR to match the writeTypedList calls, and
        // the element order is kept; a list written as null is read back as null.
        this.picList = in.createTypedArrayList(PhotoBean.CREATOR);
        this.listPictureList = in.createTypedArrayList(FastFileData.CREATOR);
        this.contentLabelStr = in.readString();
    }

    /**
     * Parcel finds this through the public static final field named CREATOR when it rebuilds
     * drafts or arrays of drafts.
     */
    public static final Creator<ManuscriptDraftEntity> CREATOR = new Creator<ManuscriptDraftEntity>() {
        @Override
        public ManuscriptDraftEntity createFromParcel(Parcel source) {
            return new ManuscriptDraftEntity(source);
        }

        @Override
        public ManuscriptDraftEntity[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Parcel then fills in
            // during array reading.
            return new ManuscriptDraftEntity[size];
        }
    };
}
