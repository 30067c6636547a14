package com.zenreren.themetalk.model;

/**
 * Answer of api/common/upload: the stored file's url (same shape as the common upload result).
 */
public class UploadResultBean extends com.zenreren.common.bean.UploadResultBean {
}
