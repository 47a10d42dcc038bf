/*
 * Holds six string values for one change rule: a semester number, a change number, and two start
 * and end pairs, with getters and setters and no logic between them.
 */
package com.telrivio.gnu_abookn;

public class EditRuleClass
{
	/**
	 * Arguments come in the same order as the fields and are stored as given, with no parsing,
	 * trimming or null checks.
	 */
	public EditRuleClass(String sugang_semester_num,String current_modify_date_num,String modify_start_date
	,String modify_end_date,String modify_sugang_start_date,String modify_sugang_end_date)
	{
		this.sugang_semester_num=sugang_semester_num;
		this.current_modify_date_num=current_modify_date_num;
		this.modify_start_date=modify_start_date;
		this.modify_end_date=modify_end_date;
		this.modify_sugang_start_date=modify_sugang_start_date;
		this.modify_sugang_end_date=modify_sugang_end_date;
	}

	/**
	 * Every value is kept as text, so any date or number parsing is up to the caller.
	 */
	private String sugang_semester_num;			// 수강학기 번호
	private String current_modify_date_num;		// 변경 번호 숫자
	private String modify_start_date;			// 시작날자
	private String modify_end_date;				// 끝날자
	private String modify_sugang_start_date;	// 시작 수강 시간
	private String modify_sugang_end_date;		// 끝 수강 시간

	public String getsugang_semester_num()
	{
		return sugang_semester_num;
	}
	public String getcurrent_modify_date_num()
	{
		return current_modify_date_num;
	}
	public String getmodify_start_date()
	{
		return modify_start_date;
	}
	public String getmodify_end_date()
	{
		return modify_end_date;
	}
	public String getmodify_sugang_start_date()
	{
		return modify_sugang_start_date;
	}
	public String getmodify_sugang_end_date()
	{
		return modify_sugang_end_date;
	}

	/**
	 * Each setter overwrites one field, so instances are mutable and every holder of a reference
	 * sees the change.
	 */
	public void setsugang_semester_num(String sugang_semester_num)
	{
		this.sugang_semester_num=sugang_semester_num;
	}
	public void setcurrent_modify_date_num(String current_modify_date_num)
	{
		this.current_modify_date_num=current_modify_date_num;
	}
	public void setmodify_start_date(String modify_start_date)
	{
		this.modify_start_date=modify_start_date;
	}
	public void setmodify_end_date(String modify_end_date)
	{
		this.modify_end_date=modify_end_date;
	}
	public void setmodify_sugang_start_date(String modify_sugang_start_date)
	{
		this.modify_sugang_start_date=modify_sugang_start_date;
	}
	public void setmodify_sugang_end_date(String modify_sugang_end_date)
	{
		this.modify_sugang_end_date=modify_sugang_end_date;
	}
}
