package com.tf.filemanager.ui.model;

import java.util.Vector;

/**
 * Row objects reaching RowComparator are cast to Hideable, so every row must implement it.
 */
public interface DataModel {
	public Object getValueAt(int i, int column);

	/**
	 * DataModel은 Vector 를 다루는 클래스들이다. 
	 * 행 객체는 Object로 Return 된다.
	 */
	public Object getRow(int i);

	public void setData(Vector v);

	public void clear();

	public void removeRow(int i);
}
