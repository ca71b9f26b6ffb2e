// Stand-in for the speech engine's recognition candidate.
package com.baidu.voicerecognition.android;

public class Candidate {
	private String word;

	public String getWord() {
		return word;
	}
}
