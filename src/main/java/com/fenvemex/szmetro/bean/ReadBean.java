package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Each row records one read message id.
 */
@Table(name = "read_message_table")
public class ReadBean {

	// id 为数据库索引值
	@Id(column = "_id")
	int id;
	// 消息id
	@Property(column = "message_id")
	int messageId;

	public int getMessageId() {
		return messageId;
	}

	public int getId() {
		return id;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setId(int id) {
		this.id = id;
	}

}
