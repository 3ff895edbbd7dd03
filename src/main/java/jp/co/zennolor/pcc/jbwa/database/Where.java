/*
 * Collects where-clause conditions in four parallel lists indexed together: key, operator, value
 * and connector (" and " or " or "). A nested Where is stored as an entry with null key and
 * operator and the Where itself as its value. Array values are turned into a nested group of
 * conditions joined by or. Rendering into SQL text is handed to
 * DatabaseUtilityBase.getWhereParameter through toString.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * where文指定用のクラス
 */
public class Where {	
	/**
	 * Every overload without an operator argument uses equality.
	 */
	private static final String DEFAULT = "=";

	private ArrayList keys;
	private ArrayList operators;
	private ArrayList values;
	private ArrayList orands;

	public static final String OR = " or ";
	public static final String AND = " and ";
	
	public Where(){
		this.keys = new ArrayList();
		this.operators = new ArrayList();
		this.values = new ArrayList();
		this.orands = new ArrayList();
	}

	public Where(HashMap map){
		this(map, DEFAULT);
	}

	public Where(HashMap map, String operator){
		this();

		input(map, operator);
	}
	
	public Where(String key, Object value){
		this(key, DEFAULT, value);
	}
	
	public Where(String key, String operator, Object value){
		this();
		
		and(key, operator, value);
	}
	
	public Where(String key, int value){
		this(key, DEFAULT, value);
	}
	
	public Where(String key, String operator, int value){
		this();

		and(key, operator, value);
	}
	
	public Where(String key, long value){
		this(key, DEFAULT, value);
	}
	
	public Where(String key, String operator, long value){
		this();

		and(key, operator, value);
	}

	/*
	 * DB関数の WHERE keyname = value AND を作るメソッド
	 * 引数と問い合わせの項目と比較して一致するもののみ抽出する
	 */
	public void and(String key, String operator, Object value){
		innerAddObject(key, operator, value, AND);
	}
	
	public void and(String key, Object value){
		and(key, DEFAULT, value);
	}

	/*
	 * DB関数の WHERE keyname = value OR を作るメソッド
	 */
	public void or(String key, String operator, Object value){
		innerAddObject(key, operator, value, OR);
	}

	public void or(String key, Object value){
		or(key, DEFAULT, value);
	}
	
	public void and(String key, String operator, int value){
		// Primitive values are boxed so that they reach the same reflective array check as
		// objects.
		innerAddObject(key, operator, new Integer(value), AND);
	}

	public void and(String key, int value){
		and(key, DEFAULT, value);
	}

	public void or(String key, String operator, int value){
		innerAddObject(key, operator, new Integer(value), OR);
	}

	public void or(String key, int value){
		or(key, DEFAULT, value);
	}

	public void and(String key, String operator, long value){
		innerAddObject(key, operator, new Long(value), AND);
	}

	public void and(String key, long value){
		and(key, DEFAULT, value);
	}

	public void or(String key, String operator, long value){
		innerAddObject(key, operator, new Long(value), OR);
	}

	public void or(String key, long value){
		or(key, DEFAULT, value);
	}

	public void input(HashMap map){
		input(map, DEFAULT);
	}
	
	public void input(HashMap map, String operator){
		if(map == null){
			return;
		}

		// Each map entry becomes an and-condition on the key's string form, in the map's iteration
		// order, which HashMap leaves undefined.
		Iterator it = map.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry tmpr = (Map.Entry)it.next();
			and(tmpr.getKey().toString(), operator, tmpr.getValue());
		}
	}

	public void and(Where other){
		innerAddWhere(other, AND);
	}

	public void or(Where other){
		innerAddWhere(other, OR);
	}

	// 配列の値は各要素をorでつないだ条件としてまとめる
	private void innerAddObject(String key, String operator, Object value, String orand){ 
		if(value == null){
			innerAdd(key, operator, null, orand);
		} else {
			Where in = new Where();
			try{
				int length = Array.getLength(value);
				for(int i = 0; i < length; i++){
					Object arval = Array.get(value, i);
					in.or(key, operator, arval);
				}
				
				innerAddWhere(in, orand);
			} catch (IllegalArgumentException e){
				innerAdd(key, operator, value, orand);
			}
		}
	}
	
	private void innerAdd(String key, String operator, Object value, String orand){ 
		keys.add(key);
		operators.add(operator);
		values.add(value);
		orands.add(orand);
	}
	
	private void innerAddWhere(Where other, String orand){
		// Null key and operator mark this entry as a nested group, so readers must check getValue
		// for a Where before using getKey.
		keys.add(null);
		operators.add(null);
		values.add(other);
		orands.add(orand);
	}
	
	public int size(){
		return this.keys.size();
	}

	public String getKey(int index){
		return (String)this.keys.get(index);
	}

	public String getOperator(int index){
		return (String)this.operators.get(index);
	}
	
	public Object getValue(int index){
		return this.values.get(index);
	}

	public String getOrAnd(int index){
		// The first condition never has a connector, whatever was stored for it.
		if(index == 0){
			return "";
		}
		return (String)this.orands.get(index);
	}

	public String toString(){
		return DatabaseUtilityBase.getWhereParameter(this);
	}
}
