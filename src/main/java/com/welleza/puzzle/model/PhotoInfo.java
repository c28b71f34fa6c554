/*
 * Serializable record of one photo: text fields for url, title, image path, artist and caption,
 * plus an integer score. Each is exposed through a plain getter and setter that stores the value
 * unchecked.
 */
package com.welleza.puzzle.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

	private String url;
	private String title;
	/**
	 * Stays 0 until setScore is called; nothing here bounds or validates it.
	 */
	private int score;
	private String imagePath;
	private String artist;
	private String caption;
	
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getScore() {
		return score;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setArtist(String artist) {
		this.artist = artist;
	}
	public String getArtist() {
		return artist;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getCaption() {
		return caption;
	}
}
