/*
 * Describes one file for an upload form, built either from a path or from a byte array. The form
 * parameter name and the file name both default to the file's name, and the content type defaults
 * to application/octet-stream. The fileType field is set only through setFileType;
 * getFileType(File) computes a type from the extension without storing it. The
 * isPDF/isImg/isVoice/isVideo checks read only the stored value.
 */
package com.edu.wntc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FormFile {
	public final static int FILE_TYPE_OTHER = -1;
	public final static int FILE_TYPE_IMG = 1;
	public final static int FILE_TYPE_VIDEO = 2;
	public final static int FILE_TYPE_VOICE = 3;
	public final static int FILE_TYPE_PDF = 4;
	/**
	 * Never returned by getFileType(File); it can only be stored through setFileType.
	 */
	public final static int FILE_TYPE_RECORD = 11;
	private static final long serialVersionUID = 2294693708070559735L;
    private byte[] data;
    private InputStream inStream;
    private File file;
    private String filname;
 
    private String parameterName;
    private String contentType = "application/octet-stream";
 
    long size=0;

    long editTime;
    
    /**
     * Starts at 0, which matches no constant, so every is... check returns false until setFileType
     * is called.
     */
    int fileType;
 
    /**
     * Opens the stream at construction. If the file is missing, the error is printed and inStream
     * stays null, while file and both names are still set.
     */
    public FormFile(String filePath) {
    	file = new File(filePath);
		this.filname = file.getName();
		this.parameterName = file.getName();
		try {
			this.inStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Byte-array form: file and inStream stay null, so getPath returns "" and getFile returns
     * null.
     */
    public FormFile(String filname, byte[] data) {
        this.data = data;
        this.filname = filname;
        this.parameterName = filname;
    }
 
    public File getFile() {
        return file;
    }

    public InputStream getInStream() {
        return inStream;
    }
 
    public byte[] getData() {
        return data;
    }
 
    public String getFilname() {
        return filname;
    }
 
    public String getPath(){
    	if(file!=null)
    		return file.getPath();
    	return "";
    }
    
    public void setFilname(String filname) {
        this.filname = filname;
    }
 
    public String getParameterName() {
        return parameterName;
    }
 
    public void setParameterName(String parameterName) {
    	
        this.parameterName = parameterName;
    }
 
    public String getContentType() {
        return contentType;
    }
 
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public int getFileType(){
    	return fileType;
    }
    
    public void setFileType(int fileType){
    	this.fileType=fileType;
    }
    
    public long getSize(){
    	// a FormFile made from bytes has no file
    	return file != null ? file.length() : data.length;
    }
    
    public long getEditTime(){
    	return editTime;
    }
    
    public void setEditTime(long editTime){
    	this.editTime=editTime;
    }
   
	/**
	 * Takes the text after the last dot and compares it case-sensitively, so "a.JPG" gives
	 * FILE_TYPE_OTHER. A name without a dot is compared whole, because lastIndexOf gives -1 and
	 * the substring starts at 0.
	 */
	public int getFileType(File file){
   		String fileName=file.getName();
   		String filetype=fileName.substring(fileName.lastIndexOf(".")+1);
   		if(	filetype.equals("png")||
   			filetype.equals("jpg")||
   			filetype.equals("gif")||
   			filetype.equals("tif")||
   			filetype.equals("bmp")||
   			filetype.equals("ico")){
   			return FILE_TYPE_IMG;
   		}else if(
   			filetype.equals("wav")||
   			filetype.equals("mp3")||
   			filetype.equals("mid")
   			){
   			return FILE_TYPE_VOICE;
   		}else if(
   			filetype.equals("mp4")||
   			filetype.equals("avi")||
   			filetype.equals("mov")||
   			filetype.equals("rm")||
   			filetype.equals("mpeg4")||
   			filetype.equals("rmvb")
   			){
   			return FILE_TYPE_VIDEO;
   		}else if(
   			filetype.equals("pdf")
   			){
   			return FILE_TYPE_PDF;
   		}else{
   			return FILE_TYPE_OTHER;
   		}
   	}
    
    /**
     * These checks read the stored fileType, not the file's name, so renaming the file changes
     * nothing here.
     */
    public Boolean isPDF(){
    	if(fileType==FILE_TYPE_PDF) return true;
    	else return false;
    }
    
    public Boolean isImg(){
    	if(fileType==FILE_TYPE_IMG) return true;
    	else return false;
    }
    
    public Boolean isVoice(){
    	if(fileType==FILE_TYPE_VOICE) return true;
    	else return false;
    }
    
    public Boolean isVideo(){
    	if(fileType==FILE_TYPE_VIDEO) return true;
    	else return false;
    }
}
