/*
 * Holds a Gson-parsed response whose root is an object carrying status, info, page and a list of
 * log summaries, with each field mapped by its exact JSON key.
 */
package com.crm.entity;

import java.util.List;

public class DiaryGsonBean {
	public int status;
	public String info;
	public int page;
	//由于json的根结构是{}，所以必须直接定义一个数组的属性
	public List<LogBeanList> list;
	
	public String getInfo() {
		return info;
	}
	public List<LogBeanList> getList() {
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
	public void setList(List<LogBeanList> list) {
		this.list = list;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * One log summary. Every value, create_date included, stays a string as received, and
	 * DemoAdapter reads log_id to fetch a page's comments.
	 */
	public static class LogBeanList{
		public String create_date;
		public String log_id;
		public String role_id;
		public String subject;
		public String username;
		public String getCreate_date() {
			return create_date;
		}
		public String getLog_id() {
			return log_id;
		}
		public String getRole_id() {
			return role_id;
		}
		public String getSubject() {
			return subject;
		}
		public String getUsername() {
			return username;
		}
		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}
		public void setLog_id(String log_id) {
			this.log_id = log_id;
		}
		public void setRole_id(String role_id) {
			this.role_id = role_id;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
		public void setUsername(String username) {
			this.username = username;
		}
	}
}
