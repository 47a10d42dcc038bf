/*
 * Holds eight string values for one timed entry: sugang_code, a week info number, rdate, rstime,
 * retime, an order, and an attendance policy with its detail. It offers plain getters and setters
 * and no other behaviour.
 */
package com.telrivio.gnu_abookn;

public class EditTimeClass
{
	/**
	 * Arguments are taken in field order and stored unchanged; nothing is parsed or checked, so
	 * null or empty strings pass through.
	 */
	public EditTimeClass(String sugang_code,String sugang_week_info_num,String rdate,String rstime,String retime,
	String sugang_order,String week_attend_policy,String week_attend_detail)
	{
		this.sugang_code=sugang_code;
		this.sugang_week_info_num=sugang_week_info_num;
		this.rdate=rdate;
		this.rstime=rstime;
		this.retime=retime;
		this.sugang_order=sugang_order;
		this.week_attend_policy=week_attend_policy;
		this.week_attend_detail=week_attend_detail;
	}

	private String sugang_code;
	private String sugang_week_info_num;
	private String rdate;
	private String rstime;
	private String retime;
	private String sugang_order;
	private String week_attend_policy;
	private String week_attend_detail;

	/**
	 * Getters return the stored references directly.
	 */
	public String getsugang_code()
	{
		return sugang_code;
	}
	public String getsugang_week_info_num()
	{
		return sugang_week_info_num;
	}
	public String getrdate()
	{
		return rdate;
	}
	public String getrstime()
	{
		return rstime;
	}
	public String getretime()
	{
		return retime;
	}
	public String getsugang_order()
	{
		return sugang_order;
	}
	public String getweek_attend_policy()
	{
		return week_attend_policy;
	}
	public String getweek_attend_detail()
	{
		return week_attend_detail;
	}

	/**
	 * Setters replace one field each and leave the others as they were.
	 */
	public void setsugang_code(String sugang_code)
	{
		this.sugang_code=sugang_code;
	}
	public void setsugang_week_info_num(String sugang_week_info_num)
	{
		this.sugang_week_info_num=sugang_week_info_num;
	}
	public void setrdate(String rdate)
	{
		this.rdate=rdate;
	}
	public void setrstime(String rstime)
	{
		this.rstime=rstime;
	}
	public void setretime(String retime)
	{
		this.retime=retime;
	}
	public void setsugang_order(String sugang_order)
	{
		this.sugang_order=sugang_order;
	}
	public void setweek_attend_policy(String week_attend_policy)
	{
		this.week_attend_policy=week_attend_policy;
	}
	public void setweek_attend_detail(String week_attend_detail)
	{
		this.week_attend_detail=week_attend_detail;
	}
}
