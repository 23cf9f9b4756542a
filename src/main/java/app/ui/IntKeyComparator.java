/*
 * Orders Integer keys by subtracting them, giving the dispatcher's TreeMap its order.
 */
package app.ui;

import java.util.Comparator;

//Integer类型比较器
final class IntKeyComparator implements Comparator<Integer>{
		
	    @Override
	    public final int compare(Integer obj1,Integer obj2)
	    {	   
             int n = obj1.intValue()-obj2.intValue();
	    	 return n;
	    }
	 
}
