/*
 * Orders files by last-modified time, oldest first: -1 when the first is older, 0 when equal, 1
 * when newer; PicCache sorts with it before deleting.
 */
package com.util;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator {
	final PicCache picCache;
	
	LastModifiedComparator(PicCache picCache){
		this.picCache = picCache;
	}
	
	public int compareByModified(File file1, File file2){
		return file1.lastModified() <= file2.lastModified()?file1.lastModified() != file2.lastModified()?-1:0:1;
	}
	
	@Override
	public int compare(Object first, Object second){
		return compareByModified((File)first, (File)second);
	}
}
