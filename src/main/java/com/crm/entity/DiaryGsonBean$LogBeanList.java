package com.crm.entity;

//第二步：创建结构中需要的数组的类
	public class DiaryGsonBean$LogBeanList{
		/**
		 * Every field is kept as the received string. log_id is what DemoAdapter passes to its
		 * comment loader for each page.
		 */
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
