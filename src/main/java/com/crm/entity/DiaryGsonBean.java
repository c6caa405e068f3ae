package com.crm.entity;

import java.util.List;

/**
 * Top-level response object. status and info give the result, page the page number, and list the
 * log entries.
 */
public class DiaryGsonBean {
	public int status;
	public String info;
	public int page;
	//由于json的根结构是{}，所以必须直接定义一个数组的属性
	public List<DiaryGsonBean$LogBeanList> list;
	
	public String getInfo() {
		return info;
	}
	public List<DiaryGsonBean$LogBeanList> getList() {
		return list;
	}
	public int getPage() {
		return page;
	}
	public int getStatus() {
		return status;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setList(List<DiaryGsonBean$LogBeanList> list) {
		this.list = list;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
