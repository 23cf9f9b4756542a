/*
 * Packs four feature flags into one int bitmask, one bit each, and unpacks them again; every flag
 * starts true.
 */
package game.ui.helper;

public class ExpensesConst {
	public static final int POS_CAMP_N_INSPIRE	  = 0x01;
	public static final int POS_CAMP_R_INSPIRE	  = 0x02;
	public static final int POS_CONVOY_N_REFRESH  = 0x04;
	public static final int POS_CONVOY_M_REFRESH  = 0x08;
	
	public static boolean campsNormalInspire = true;
	public static boolean campsRealInspire = true;
	public static boolean convoyNormalRefresh = true;
	public static boolean convoyMaxRefresh = true;
	
	/**
	 * Example: only campsRealInspire and convoyMaxRefresh set gives 0x02|0x08 = 10.
	 */
	public static int getExpensesConst(){
		int res = campsNormalInspire? POS_CAMP_N_INSPIRE : 0;
		res |= campsRealInspire ? POS_CAMP_R_INSPIRE : 0;
		res |= convoyNormalRefresh? POS_CONVOY_N_REFRESH : 0;
		res |= convoyMaxRefresh? POS_CONVOY_M_REFRESH : 0;
		
		return res;
	}
	
	/**
	 * Bits above 0x08 are ignored.
	 */
	public static void initExpensesConst(int val){
		campsNormalInspire = (val & POS_CAMP_N_INSPIRE) != 0;
		campsRealInspire = (val & POS_CAMP_R_INSPIRE) != 0;
		convoyNormalRefresh = (val & POS_CONVOY_N_REFRESH) != 0;
		convoyMaxRefresh = (val & POS_CONVOY_M_REFRESH) != 0;
	}
	
	/**
	 * 15 equals all four flag bits set, so passing it to initExpensesConst turns every flag on.
	 */
	public static int resetExpensesConst(){
		return 15;
	}
}
