/*
 * Holds one quiz question's body, whether it was answered, and its correct and selected answers,
 * each through a plain getter and setter. extractComment works on the string passed in, not on the
 * stored body, and returns the text between the first '{' and the first '}' after it: "Q {note} x"
 * gives "note" and "{}" gives an empty string. Text without a '{' or without a '}' gives "no
 * comment".
 */
package com.renvavan.arapcaduakitabi;

public class Question {
	private String body = null;
	private boolean answered = false;
	private String correctanswer= null;
	private String selectedanswer= null;
	
	public void setBody(String body){
		this.body = body;}
	public String getBody(){
		return body;}
	
	public void setAnswered(boolean state){
		this.answered = state;}
	public boolean getAnswered(){
		return answered;}
	
	public void setCorrectanswer(String correctanswer){
		this.correctanswer = correctanswer;}
	public String getCorrectanswer(){
		return correctanswer;}
	
	public void setSelectedanswer(String selectedanswer){
		this.selectedanswer = selectedanswer;}
	public String getSelectedanswer(){
		return selectedanswer;}
		
	public String extractComment(String body) {
		if (!body.contains("{"))
			return "no comment";
		else {
			if (body.contains("}")) {
				String answer = "";
				int s = -1;
				int e = -1;
				for (int i = 0; i < body.length(); i++) {
					if (body.charAt(i) == '{') {
						s = i;
						break;
					}
				}

				// The search starts at the '{', so a '}' that appears only before it is not found:
				// "a}b{c" leaves e at -1 and the whole body is returned.
				for (int i = s; i < body.length(); i++) {
					if (body.charAt(i) == '}') {
						e = i;
						break;
					}
				}

				// get the substring
				if (s != -1 && e != -1) {
					answer = body.substring(s + 1, e);
					return answer;
				} else
					return body;
			} else
				return "no comment";
		}

	}
	
}
