/*
 * Holds one question text with a list of Answer objects, each carrying num, title and an int
 * right. Answer is an inner, non-static class, so each instance needs an enclosing
 * PeanutQuestionBean; newAnswer builds one bound to this question.
 */
package com.fenvemex.szmetro.bean;

import java.util.ArrayList;

/**
 * 花生问问题实体类
 */
public class PeanutQuestionBean {
	private String questions;
	
	/**
	 * Null until setAnswer is called; newAnswer does not add to it.
	 */
	private ArrayList<Answer> answer;
	
	public Answer newAnswer(String num, String title, int right) {
        return new Answer(num, title, right);
    }
	
	public ArrayList<Answer> getAnswer() {
		return answer;
	}
	

	public String getQuestions() {
		return questions;
	}

	public void setAnswer(ArrayList<Answer> answer) {
		this.answer = answer;
	}

	public void setQuestions(String questions) {
		this.questions = questions;
	}

	/**
	 * 答案对象
	 */
	public class Answer {
		private String num;
		
		private String title;
		
		private int right;

		
		public Answer(String num, String title,
				int right) {
			this.num = num;
			this.title = title;
			this.right = right;
		}
		public String getNum() {
			return num;
		}
		public int getRight() {
			return right;
		}
		public String getTitle() {
			return title;
		}
		public void setNum(String num) {
			this.num = num;
		}
		public void setRight(int right) {
			this.right = right;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
	}
	
}
