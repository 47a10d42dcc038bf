/*
 * Shows one survey whose title is chosen from the launching Intent's kind, and posts the user's
 * choices back to a REST server. onCreate stores researchnum and calls ResearchGet. ResearchGet
 * posts an encoded request, caches the returned survey, question and answer rows in the private
 * xid_menu SQLite database, and fills the static m_orders list that FeedAdapter draws as one row
 * of check boxes per question. Ticking a box writes its number into that question's ResearchQFeed.
 * The send button calls ResearchSend only when no question is still at 0. get_internet gates both
 * requests, and a reply with status 200 deletes the local sresearch row and closes the screen.
 */
package com.telrivio.gnu_abookn;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen that owns the whole flow: the network calls, the local cache writes and the list
 * binding all run through its instance methods and the static fields below.
 */
public class ResearchView2 extends Activity {
	
	/**
	 * Encoder and decoder for both requests: sencrypt turns the outgoing JSON text into the param
	 * value, and sdecryptutf turns the raw reply text back into JSON text. It is created in
	 * onCreate before ResearchGet runs, which needs it.
	 */
	kisa shinc;
	/**
	 * The one Toast that toastshow reuses; it stays null until the first message is shown.
	 */
	Toast t = null;
	/**
	 * Builds the Toast on the first call only and afterwards just replaces its text, so every
	 * message from this screen goes through the same Toast object.
	 */
	public void toastshow(String temp) //토스트 하나를 재사용해서 표시
	{
        if(t==null)
            t = Toast.makeText(this, temp, Toast.LENGTH_SHORT);
        else
            t.setText(temp);
        // Gravity is applied on every call, so each message sits centered with a 100 pixel
        // vertical offset whether the Toast is new or reused.
        t.setGravity(Gravity.CENTER, 0, 100);
        t.show();
	}
	
	 Button homebutton, backbutton, searchbtn, sendbtn, memberbtn;
	 ListView mylistview;
	 /**
	  * maintext holds the screen title; contenttext and contenttime receive the subject and
	  * regdate from the survey reply.
	  */
	 TextView maintext, contenttext, contenttime;

	 /**
	  * Static, so these values outlive a single Activity instance and are shared by all of them.
	  * onCreate overwrites researchnum from the Intent, and both requests and the sresearch delete
	  * read it.
	  */
	 static String response_usernum = "", researchnum="", sugang_year="",sugang_semester="",sugang_sub_code="",sugang_sub_name="",sugang_class="";
     /**
      * Questions in reply order, one ResearchQFeed each. ResearchGet fills it, FeedAdapter shows
      * it, and the send button and ResearchSend read each question's chosen number from it. Being
      * static, it is replaced in onCreate so a previous screen's questions do not linger.
      */
     static ArrayList<ResearchQFeed> m_orders;
     /**
      * Rebuilt after each successful ResearchGet over the list that m_orders points to at that
      * moment.
      */
     FeedAdapter m_adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.researchviewmain);

		// API 29 이상에서는 시스템 바 영역만큼 패딩 적용
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			// On API 29 and above, the root view R.id.main gets padding equal to the system bar
			// insets so content sits inside the bars. Returning the insets unconsumed lets child
			// views still receive them.
			ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> {
				Insets systemBar = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).toPlatformInsets();
				v.setPadding(systemBar.left, systemBar.top, systemBar.right, systemBar.bottom);
				return windowInsets;
			});
		}

		backbutton =(Button) findViewById(R.id.backbutton);
		homebutton=(Button) this.findViewById(R.id.homebutton);
		
		mylistview=(ListView) this.findViewById(R.id.mlist);
		sendbtn=(Button) this.findViewById(R.id.sendbtn);
		maintext=(TextView) this.findViewById(R.id.maintext);

		contenttext=(TextView) this.findViewById(R.id.contenttext);
		contenttime=(TextView) this.findViewById(R.id.contenttime);
		
		// Default title, which stays when kind is none of "1", "2" or "3".
		maintext.setText("설문 상세");
		
		backbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		// Counts the questions whose chkanswer is still 0. For example, three questions answered
		// 2, 0 and 4 give zerocnt 1, so only the message is shown and nothing is posted.
		sendbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0)
			{
				int zerocnt=0;
				for(int i=0; i< m_orders.size(); i++)
				{
					ResearchQFeed o = m_orders.get(i);
					Log.e("chkanswer", Integer.toString(o.getchkanswer()));
					if(o.getchkanswer()==0)
					{
						zerocnt++;
					}
				}
				
				// With no unanswered question the request is sent, otherwise the chmsg_str32
				// message is shown and nothing is posted. An empty list (not loaded yet, or a
				// survey without questions) is not sent either.
				if(zerocnt ==0 && m_orders.size() > 0)
				{
					ResearchSend();
				}
				else
				{
					toastshow(getText(R.string.chmsg_str32).toString());
				}
			}
		});

		// Must exist before ResearchGet is called below, because that method encodes its body with
		// it.
		shinc=new kisa();
		// The questions of an earlier survey are dropped; this survey's arrive with ResearchGet.
		m_orders = new ArrayList<ResearchQFeed>(1);
		
        // Without extras nothing is fetched, the list stays empty, and the send button can only
        // show its message.
        Bundle extras = getIntent().getExtras(); 
        if(extras != null)
        { 
	   		 researchnum = extras.getString("researchnum");
	   		 // kind is compared with equals directly, so a launch that carries extras must also
	   		 // carry kind. It only selects the title text.
	   		 String kind = extras.getString("kind");
	   		 if(kind.equals("1"))
	   		 {
	   			maintext.setText("설문 상세");
	   		 }
	   		 else if(kind.equals("2"))
	   		 {
	   			maintext.setText("강의평가 상세");
	   		 }
	   		 else if(kind.equals("3"))
	   		 {
	   			maintext.setText("퀴즈 상세");
	   		 }
	   		 // Called after researchnum has been stored, because the request body is built from
	   		 // that static field.
	   		 ResearchGet();
        }
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Posts every question's chosen number as one comma-joined string. It reads the first element
	 * of m_orders without a check, so callers must make sure the list is not empty; the send
	 * button does so.
	 */
	public void ResearchSend()
	{
		// get_internet returns true when it finds no connection, and it has already shown the
		// message, so the post is skipped.
		if (get_internet())
    	{
			//인터넷 없다는 토스트는 get_internet에서 띄우므로 바로 return 시킴
    		return;
    	}
		// RestAPI 서버 Uri 접근
		String url = getResources().getString(R.string.researchurl)+ "aresearchresponse";

		// The user_id placed in the body comes from the static login field Xidstory_main.xidid.
		String xid_users = Xidstory_main.xidid;// 로그인 정보
		String xid_password = Xidstory_main.xidpass;
		String did = Xidstory_main.did;

		// 인코딩 하기 위한 2중 Object 선언 : JSONObject
		JSONObject jsonObjectchild = new JSONObject();
		JSONObject jsonObject = new JSONObject();		

		try{
			jsonObjectchild.put("user_id", xid_users);
			jsonObjectchild.put("researchnum", researchnum);

			String response;
			// Joins the chkanswer values in list order. Three questions answered 3, 1 and 11 give
			// "3,1,11", so the server can only match each value to its question by position.
			ResearchQFeed o1 = m_orders.get(0);
			response=Integer.toString(o1.getchkanswer());
			for(int i=1; i< m_orders.size(); i++)
            {
            	ResearchQFeed o = m_orders.get(i);
            	response=response+","+Integer.toString(o.getchkanswer());
            }
			
			jsonObjectchild.put("response", response);

			jsonObject.put("xidps", jsonObjectchild);
		}
		catch (JSONException e)
		{
			Log.e("error12", e.getMessage());
		}
		
		String encode = "";
		try
		{
			// The whole JSON text, wrapper included, is encoded into one string.
			encode = shinc.sencrypt(jsonObject.toString());
		}
		catch (UnsupportedEncodingException e)
		{
			Log.e("error13", e.getMessage());
		}
		
		Log.e("URL", url);
		Log.e("보낸값", jsonObject.toString());

		RequestParams params = new RequestParams();
		// The encoded text travels as the single form field named param.
		params.put("param", encode);

		// RestAPI 호출하기 위한 통신 연결객체 생성
		AsyncHttpClient client = new AsyncHttpClient();
		client.setUserAgent(Xidstory_main.useragentstr);
		client.post(url, params, new AsyncHttpResponseHandler()
		{

			@Override
			// 통신이 실패했을 때 해야할 일
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				toastshow(getText(R.string.all_message1).toString());
				finish();
			}

			@Override
			// 통신이 끝났을 때
			public void onFinish()
			{

				Log.e("shin", "FINISH");
			}

			@Override
			// 통신이 성공해서 값을 다 받아왔을 때 해야할 일
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				String resdata="";
				// A null body leaves resdata empty, which then takes the empty-result path below.
				if (responseBody != null)
				{
					try
					{
						// The bytes become a String with the platform default charset before
						// sdecryptutf decodes them.
						resdata= shinc.sdecryptutf(new String(responseBody));
					}
					catch (UnsupportedEncodingException e)
					{
						Log.e("error13", e.getMessage());
					}
				}		
				
				// An empty result gets the generic message; parsing "" below then throws
				// JSONException, which is logged and shows it again.
				if(resdata.equals(""))
				{
					toastshow(getText(R.string.all_message1).toString());
				}
				Log.e("ps", resdata);

				try {
					// A missing xidps object or status key throws JSONException, which is handled
					// by the catch below.
					JSONObject json = new JSONObject(resdata);
					JSONObject json2 = json.getJSONObject("xidps");
					String response_code = json2.getString("status");

					// Only status "200" counts as accepted. Other statuses leave the screen open
					// with the all_message1 message.
					if(response_code.equals("200"))
					{
						// Removes every sresearch row with this researchnum from the private
						// xid_menu database, using a bound parameter, then closes the screen.
						SQLiteDatabase roomdb = openOrCreateDatabase("xid_menu", MODE_PRIVATE, null);
						String temchk="delete from sresearch where researchnum=?";
						roomdb.execSQL(temchk, new Object[]{researchnum});
						roomdb.close();
						finish();
					}
					else
					{
						toastshow(getText(R.string.all_message1).toString());
					}
				}
				catch (JSONException parseexp){//json파싱에러
					// A reply that is not the expected JSON is logged and reported with the
					// generic message; the screen stays open so the user can send again.
					Log.e("shin", parseexp.getMessage());
					toastshow(getText(R.string.all_message1).toString());
				}
			}
		});
	}
	
	/**
	 * Fetches the survey for researchnum, writes any rows not already cached into three local
	 * tables, rebuilds m_orders and attaches a new adapter. It runs once per onCreate and closes
	 * the screen on a transport failure.
	 */
	public void ResearchGet()
	{
		// Same offline check as ResearchSend: a true result means the message is already shown and
		// nothing is requested.
		if (get_internet())
    	{
			//인터넷 없다는 토스트는 get_internet에서 띄우므로 바로 return 시킴
    		return;
    	}
		// RestAPI 서버 Uri 접근
		String url = getResources().getString(R.string.researchurl)+ "aresearchuserview";

		String xid_users = Xidstory_main.xidid;// 로그인 정보
		String xid_password = Xidstory_main.xidpass;
		String did = Xidstory_main.did;

		// 인코딩 하기 위한 2중 Object 선언 : JSONObject
		JSONObject jsonObjectchild = new JSONObject();
		JSONObject jsonObject = new JSONObject();		

		try{
			jsonObjectchild.put("user_id", xid_users);
			jsonObjectchild.put("researchnum", researchnum);

			jsonObject.put("xidps", jsonObjectchild);
		}
		catch (JSONException e)
		{
			Log.e("error12", e.getMessage());
		}
		Log.e("URL", url);
		Log.e("보낸값", jsonObject.toString());
		
		String encode = "";
		try
		{
			encode = shinc.sencrypt(jsonObject.toString());
		}
		catch (UnsupportedEncodingException e)
		{
			Log.e("error13", e.getMessage());
		}
				
		RequestParams params = new RequestParams();
		params.put("param", encode);

		// RestAPI 호출하기 위한 통신 연결객체 생성
		AsyncHttpClient client = new AsyncHttpClient();
		client.setUserAgent(Xidstory_main.useragentstr);
		// The loopj callbacks below run on the main thread, as in ResearchSend, so they can fill
		// the list directly.
		client.post(url, params, new AsyncHttpResponseHandler()
		{

			@Override
			// 통신이 실패했을 때 해야할 일
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				// A failed load closes the screen, so no half-filled survey is ever shown.
				toastshow(getText(R.string.all_message1).toString());
				finish();
			}

			@Override
			// 통신이 끝났을 때
			public void onFinish()
			{
				// Runs after either outcome, and only logs.
				Log.e("shin", "FINISH");			
			}

			@Override
			// 통신이 성공해서 값을 다 받아왔을 때 해야할 일
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				// A null body, or a decode that throws, leaves resdata empty.
				String resdata="";
				if (responseBody != null)
				{
					try
					{
						resdata= shinc.sdecryptutf(new String(responseBody));
					}
					catch (UnsupportedEncodingException e)
					{
						Log.e("error13", e.getMessage());
					}
				}		
				
				// An empty result shows the message; the parse below then throws, and that failure
				// is only logged.
				if(resdata.equals(""))
				{
					toastshow(getText(R.string.all_message1).toString());
				}
				Log.e("ps", resdata);

				// Declared outside the try and opened only when the status is "200".
				SQLiteDatabase roomdb;
				
				try {
					JSONObject json = new JSONObject(resdata);
					JSONObject json2 = json.getJSONObject("xidps");
					String response_code = json2.getString("status");

					// Any other status leaves the list as it was, with no message.
					if(response_code.equals("200"))
					{
						// Json구조에 있는 데이터 값 가져오기.
						roomdb = openOrCreateDatabase("xid_menu", MODE_PRIVATE, null);
						String temchk;
						Object[] bindargs;
						// One row per survey, looked up by researchnum, sugang_year and
						// sugang_semester before inserting.
						roomdb.execSQL("CREATE TABLE if not exists psresearchre(sun INTEGER PRIMARY KEY AUTOINCREMENT,sugang_year TEXT,sugang_semester TEXT,researchnum TEXT,regdate TEXT,subject TEXT,user_id TEXT,state TEXT,deadline TEXT,all_users TEXT,response_users TEXT)");
						// One row per question, looked up by researchnum and questionnum.
						roomdb.execSQL("CREATE TABLE if not exists psresearchqu(sun INTEGER PRIMARY KEY AUTOINCREMENT,researchnum TEXT,questionnum TEXT,question TEXT,etc TEXT,etc_question TEXT)");
						// One row per answer option, looked up by researchnum, questionnum and
						// answernum.
						roomdb.execSQL("CREATE TABLE if not exists psresearchan(sun INTEGER PRIMARY KEY AUTOINCREMENT,researchnum TEXT,questionnum TEXT,answernum TEXT,answer TEXT,image TEXT,result_count TEXT)");

						// Each resultList entry carries the survey fields plus a questionlist
						// array, and each question carries its own answerlist array.
						JSONArray joutArray = json2.getJSONArray("resultList");
						for (int i = 0; i < joutArray.length(); i++)
						{
							// The header texts are overwritten for each entry, so the last entry's
							// subject and regdate are what stay on screen.
							contenttext.setText(joutArray.getJSONObject(i).getString("subject"));
							contenttime.setText(joutArray.getJSONObject(i).getString("regdate"));

							//설문 대분류 table=select(check)
							Cursor c2 = roomdb.rawQuery("select * from psresearchre where researchnum=? and sugang_year=? and sugang_semester=?",
									new String[]{joutArray.getJSONObject(i).getString("researchnum"), joutArray.getJSONObject(i).getString("sugang_year"), joutArray.getJSONObject(i).getString("sugang_semester")});
							// Only getCount decides the branch; the row's content is never read.
							c2.moveToFirst(); 

							// Runs only when no matching survey row exists yet.
							if(c2.getCount()==0) //설문 정보에 대한것이 없을때만 저장한다
							{
								try
								{
									//설문 대분류 table=insert
									bindargs=new Object[]{
											joutArray.getJSONObject(i).getString("sugang_year"),joutArray.getJSONObject(i).getString("sugang_semester"),
											joutArray.getJSONObject(i).getString("researchnum"),joutArray.getJSONObject(i).getString("regdate"),
											joutArray.getJSONObject(i).getString("subject"),joutArray.getJSONObject(i).getString("user_id"),
											joutArray.getJSONObject(i).getString("state"),joutArray.getJSONObject(i).getString("deadline"),
											joutArray.getJSONObject(i).getString("all_users")};
									// all_users is copied from the reply, while response_users is
									// always stored as the literal '0'.
									temchk="insert into psresearchre(sugang_year,sugang_semester,researchnum,regdate,subject,user_id,state,deadline,all_users,response_users) values(?,?,?,?,?,?,?,?,?,'0')";
								}
								catch(Exception e)
								{
									Log.e("error14", e.getMessage());
									temchk=null;
									bindargs=null;
								}
								Log.e("111", temchk);
								roomdb.execSQL(temchk, bindargs);
							}
							// Closed before the questions are read, so only one cursor is open at
							// a time.
							c2.close();

							// A missing questionlist throws out of the loop to the outer catch, so
							// no adapter is attached for this load.
							JSONArray questionarry = joutArray.getJSONObject(i).getJSONArray("questionlist"); //설문 각문항
							// m_orders gets a new list for every resultList entry, so with several
							// entries only the last entry's questions reach the adapter and the
							// sender.
							m_orders = new ArrayList<ResearchQFeed>(1);
							if(m_orders!=null)
							{
								m_orders.clear();
							}

							// Questions are handled in reply order, and that order becomes the
							// list order used by the response string.
							for (int ii = 0; ii < questionarry.length(); ii++) //배열횟수만큼 돌림
							{
								//설문 각문항 table=select(check)
								Cursor c3 = roomdb.rawQuery("select * from psresearchqu where researchnum=? and questionnum=?",
										new String[]{questionarry.getJSONObject(ii).getString("researchnum"), questionarry.getJSONObject(ii).getString("questionnum")});
								// As above, only the row count matters.
								c3.moveToFirst(); 
								
								// Runs only when this question is not cached yet.
								if(c3.getCount()==0) //설문 각문항 정보에 대한것이 없을때만 저장한다
								{
									try
									{
										bindargs=new Object[]{
												 questionarry.getJSONObject(ii).getString("researchnum"),questionarry.getJSONObject(ii).getString("questionnum"),
												 questionarry.getJSONObject(ii).getString("question"),questionarry.getJSONObject(ii).getString("etc"),
												 questionarry.getJSONObject(ii).getString("etc_question")};
										temchk="insert into psresearchqu(researchnum,questionnum,question,etc,etc_question) values(?,?,?,?,?)";
									}
									catch(Exception e)
									{
										Log.e("error14", e.getMessage());
										temchk=null;
										bindargs=null;
									}
									roomdb.execSQL(temchk, bindargs);
									Log.e("222", temchk);
								}
								c3.close();

								// The order of this array fixes the box numbers: the first answer
								// is box 1 and is sent as 1, the second is box 2, and so on.
								JSONArray answerarry = questionarry.getJSONObject(ii).getJSONArray("answerlist"); //설문 각 문항별 답변
								// A fresh list for each question, handed to that question's
								// ResearchQFeed below.
								ArrayList<ResearchAFeed> answer= new ArrayList<ResearchAFeed>(1);

								for (int iii = 0; iii < answerarry.length(); iii++) //배열횟수만큼 돌림
								{
									//설문 각 문항 답변 table=select(check)
									Cursor c4 = roomdb.rawQuery("select * from psresearchan where researchnum=? and questionnum=? and answernum=?",
											new String[]{answerarry.getJSONObject(iii).getString("researchnum"), answerarry.getJSONObject(iii).getString("questionnum"), answerarry.getJSONObject(iii).getString("answernum")});
									c4.moveToFirst();

									// Runs only when this answer is not cached yet.
									if(c4.getCount()==0) //답변 정보에 대한것이 없을때만 저장한다
									{
										try
										{
											bindargs=new Object[]{
													answerarry.getJSONObject(iii).getString("researchnum"),answerarry.getJSONObject(iii).getString("questionnum"),
													answerarry.getJSONObject(iii).getString("answernum"),answerarry.getJSONObject(iii).getString("answer"),
													answerarry.getJSONObject(iii).getString("image"),answerarry.getJSONObject(iii).getString("result_count")};
											temchk="insert into psresearchan(researchnum,questionnum,answernum,answer,image,result_count) values(?,?,?,?,?,?)";
										}
										catch(Exception e)
										{
											Log.e("error14", e.getMessage());
											temchk=null;
											bindargs=null;
										}
										roomdb.execSQL(temchk, bindargs);
										Log.e("333", temchk);
									}
									// Closed before the next answer is checked.
									c4.close();

									// The in-memory answer is built from the JSON, not from the
									// table, so an older cached row never changes what is
									// displayed.
									ResearchAFeed answerFeed = new ResearchAFeed(answerarry.getJSONObject(iii).getString("researchnum"),answerarry.getJSONObject(iii).getString("questionnum"),
											answerarry.getJSONObject(iii).getString("answernum"),answerarry.getJSONObject(iii).getString("answer"),answerarry.getJSONObject(iii).getString("image"), answerarry.getJSONObject(iii).getString("result_count"));
									answer.add(answerFeed);
								}
								
								// Each new question starts with chkanswer 0, so every question has
								// to be ticked again after each load.
								ResearchQFeed questionFeed = new ResearchQFeed(questionarry.getJSONObject(ii).getString("researchnum"),questionarry.getJSONObject(ii).getString("questionnum"),
										questionarry.getJSONObject(ii).getString("question"),questionarry.getJSONObject(ii).getString("etc"),questionarry.getJSONObject(ii).getString("etc_question"),answer);
								// Added after its answers are collected, so the adapter never sees
								// a question with a partial answer list.
								m_orders.add(questionFeed);
							}
						}

						// Closed after all inserts of this load.
						roomdb.close();

						//설문 리스트뷰로 보여줌
						m_adapter = new FeedAdapter(getApplicationContext(), R.layout.researchview,m_orders);
						// A thin divider of 1 pixel between question rows.
						mylistview.setDividerHeight(1);
						mylistview.setAdapter(m_adapter);
						m_adapter.notifyDataSetChanged();
					}
				}
				catch (JSONException parseexp){//json파싱에러
					Log.e("shin", parseexp.getMessage());
				}
			}
		});
	}
	
	// 어댑터 클래스
	private class FeedAdapter extends ArrayAdapter<ResearchQFeed>
	{

		/**
		 * The same list object that was given to super, read by position in getView.
		 */
		private ArrayList<ResearchQFeed> items;

		/**
		 * Keeps its own reference to the list, so changes made through m_orders' elements, such as
		 * new chkanswer values, are seen without rebuilding the adapter.
		 */
		public FeedAdapter(Context context, int textViewResourceId, ArrayList<ResearchQFeed> items)
		{
			super(context, textViewResourceId, items);
			this.items = items;
		}

		// 각각의 layout을 불러오고 내용을 채워넣는다.
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;

			final ResearchQFeed item = items.get(position);

			if (v == null)
			{
				// Inflated with a null parent, so the root layout parameters from the XML are not
				// applied to the row.
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.researchview3, null);
			}
			
			// An item that is null returns the row without touching any of its views.
			if (item != null)
			{
				TextView missiontitle = (TextView) v.findViewById(R.id.question);
				missiontitle.setText(item.getquestion());
				final TextView idtext1 = (TextView) v.findViewById(R.id.idtext1);
				final TextView idtext2 = (TextView) v.findViewById(R.id.idtext2);
				final TextView idtext3 = (TextView) v.findViewById(R.id.idtext3);
				final TextView idtext4 = (TextView) v.findViewById(R.id.idtext4);
				final TextView idtext5 = (TextView) v.findViewById(R.id.idtext5);
				final TextView idtext6 = (TextView) v.findViewById(R.id.idtext6);
				final TextView idtext7 = (TextView) v.findViewById(R.id.idtext7);
				final TextView idtext8 = (TextView) v.findViewById(R.id.idtext8);
				final TextView idtext9 = (TextView) v.findViewById(R.id.idtext9);
				final TextView idtext10 = (TextView) v.findViewById(R.id.idtext10);
				final TextView idtext11 = (TextView) v.findViewById(R.id.idtext11);
				
				final EditText exe11 = (EditText) v.findViewById(R.id.exe11);
				final CheckBox secheck1 = (CheckBox) v.findViewById(R.id.secheck1);
				final CheckBox secheck2 = (CheckBox) v.findViewById(R.id.secheck2);
				final CheckBox secheck3 = (CheckBox) v.findViewById(R.id.secheck3);
				final CheckBox secheck4 = (CheckBox) v.findViewById(R.id.secheck4);
				final CheckBox secheck5 = (CheckBox) v.findViewById(R.id.secheck5);
				final CheckBox secheck6 = (CheckBox) v.findViewById(R.id.secheck6);
				final CheckBox secheck7 = (CheckBox) v.findViewById(R.id.secheck7);
				final CheckBox secheck8 = (CheckBox) v.findViewById(R.id.secheck8);
				final CheckBox secheck9 = (CheckBox) v.findViewById(R.id.secheck9);
				final CheckBox secheck10 = (CheckBox) v.findViewById(R.id.secheck10);
				final CheckBox secheck11 = (CheckBox) v.findViewById(R.id.secheck11);

				final LinearLayout exl1= (LinearLayout) v.findViewById(R.id.exl1);
				final LinearLayout exl2= (LinearLayout) v.findViewById(R.id.exl2);
				final LinearLayout exl3= (LinearLayout) v.findViewById(R.id.exl3);
				final LinearLayout exl4= (LinearLayout) v.findViewById(R.id.exl4);
				final LinearLayout exl5= (LinearLayout) v.findViewById(R.id.exl5);
				final LinearLayout exl6= (LinearLayout) v.findViewById(R.id.exl6);
				final LinearLayout exl7= (LinearLayout) v.findViewById(R.id.exl7);
				final LinearLayout exl8= (LinearLayout) v.findViewById(R.id.exl8);
				final LinearLayout exl9= (LinearLayout) v.findViewById(R.id.exl9);
				final LinearLayout exl10= (LinearLayout) v.findViewById(R.id.exl10);
				final LinearLayout exl11= (LinearLayout) v.findViewById(R.id.exl11);
				
				LinearLayout sai002=(LinearLayout) v.findViewById(R.id.sai002);
				LinearLayout sai003=(LinearLayout) v.findViewById(R.id.sai003);
				LinearLayout sai004=(LinearLayout) v.findViewById(R.id.sai004);
				LinearLayout sai005=(LinearLayout) v.findViewById(R.id.sai005);
				LinearLayout sai006=(LinearLayout) v.findViewById(R.id.sai006);
				LinearLayout sai007=(LinearLayout) v.findViewById(R.id.sai007);
				LinearLayout sai008=(LinearLayout) v.findViewById(R.id.sai008);
				LinearLayout sai009=(LinearLayout) v.findViewById(R.id.sai009);
				LinearLayout sai010=(LinearLayout) v.findViewById(R.id.sai010);
				LinearLayout sai011=(LinearLayout) v.findViewById(R.id.sai011);
				
				// Reset to the unselected text color, undoing any highlight left on a recycled
				// row.
				idtext1.setTextColor(Color.parseColor("#000000"));
				idtext2.setTextColor(Color.parseColor("#000000"));
				idtext3.setTextColor(Color.parseColor("#000000"));
				idtext4.setTextColor(Color.parseColor("#000000"));
				idtext5.setTextColor(Color.parseColor("#000000"));
				idtext6.setTextColor(Color.parseColor("#000000"));
				idtext7.setTextColor(Color.parseColor("#000000"));
				idtext8.setTextColor(Color.parseColor("#000000"));
				idtext9.setTextColor(Color.parseColor("#000000"));
				idtext10.setTextColor(Color.parseColor("#000000"));
				idtext11.setTextColor(Color.parseColor("#000000"));
				
				// Reset to the unselected background for the same reason.
				exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
				exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));
				
				// Hidden here and shown again below only for as many answers as this question has.
				exl1.setVisibility(View.GONE);
				exl2.setVisibility(View.GONE);
				exl3.setVisibility(View.GONE);
				exl4.setVisibility(View.GONE);
				exl5.setVisibility(View.GONE);
				exl6.setVisibility(View.GONE);
				exl7.setVisibility(View.GONE);
				exl8.setVisibility(View.GONE);
				exl9.setVisibility(View.GONE);
				exl10.setVisibility(View.GONE);
				exl11.setVisibility(View.GONE);
				
				// sai002 to sai011 are all hidden; the switch below shows sai00k together with row
				// k, for k from 2 up to the answer count.
				sai002.setVisibility(View.GONE);
				sai003.setVisibility(View.GONE);
				sai004.setVisibility(View.GONE);
				sai005.setVisibility(View.GONE);
				sai006.setVisibility(View.GONE);
				sai007.setVisibility(View.GONE);
				sai008.setVisibility(View.GONE);
				sai009.setVisibility(View.GONE);
				sai010.setVisibility(View.GONE);
				sai011.setVisibility(View.GONE);
				
				//1번
				 secheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 // These listeners are attached before the ticks are restored further down, so
					 // the restore triggers listeners bound to this item, not ones left from the
					 // previous item on a recycled row. Each box works like a radio button:
					 // checking it unchecks the other ten, clears exe11, stores its own number in
					 // the item and highlights only its row with white text.
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "1번감지");
			                // An uncheck, whether by the user or by another box's listener, passes
			                // b as false and changes nothing here, so chkanswer keeps the last
			                // number stored.
			                if(compoundButton.getId() == R.id.secheck1 && b) {
			                	Log.e("1position", Integer.toString(position));
				 					// Each setChecked(false) call runs that box's own listener
				 					// with b false, which only logs, so there is no chain of
				 					// cascading selections.
				 					secheck2.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// The value 1 is later sent as "1" at this question's position
				 					// in the response string.
				 					item.setchkanswer(1);
				 					
			                    // Row 1 takes the highlight background while the other ten are set
			                    // back to the default.
			                    exl1.setBackgroundColor(Color.parseColor("#1DAADD"));
								exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

								idtext1.setTextColor(Color.parseColor("#ffffff"));
								idtext2.setTextColor(Color.parseColor("#000000"));
								idtext3.setTextColor(Color.parseColor("#000000"));
								idtext4.setTextColor(Color.parseColor("#000000"));
								idtext5.setTextColor(Color.parseColor("#000000"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#000000"));
								idtext8.setTextColor(Color.parseColor("#000000"));
								idtext9.setTextColor(Color.parseColor("#000000"));
								idtext10.setTextColor(Color.parseColor("#000000"));
								idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //2번
				 secheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "2번감지");
			                // Choice 2 follows the same steps: it unchecks box 1 and boxes 3 to
			                // 11, stores 2 and highlights row 2.
			                if(compoundButton.getId() == R.id.secheck2 && b) {
			                	Log.e("2position", Integer.toString(position));
				 					secheck1.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// With a question list answered this way, ResearchSend would
				 					// send "2" at this question's position.
				 					item.setchkanswer(2);
				 					
			                    exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl2.setBackgroundColor(Color.parseColor("#1DAADD"));
								exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

								idtext1.setTextColor(Color.parseColor("#000000"));
								idtext2.setTextColor(Color.parseColor("#ffffff"));
								idtext3.setTextColor(Color.parseColor("#000000"));
								idtext4.setTextColor(Color.parseColor("#000000"));
								idtext5.setTextColor(Color.parseColor("#000000"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#000000"));
								idtext8.setTextColor(Color.parseColor("#000000"));
								idtext9.setTextColor(Color.parseColor("#000000"));
								idtext10.setTextColor(Color.parseColor("#000000"));
								idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //3번
				 secheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "3번감지");
			                // Choice 3: unchecks every other box, clears exe11 and stores 3.
			                if(compoundButton.getId() == R.id.secheck3 && b) {
			                	Log.e("3position", Integer.toString(position));
				 					secheck2.setChecked(false);
				 					secheck1.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// Stored on the shared item, so the send button's zero count
				 					// sees it right away.
				 					item.setchkanswer(3);
				 					
			                    exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl3.setBackgroundColor(Color.parseColor("#1DAADD"));
								exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

								idtext1.setTextColor(Color.parseColor("#000000"));
								idtext2.setTextColor(Color.parseColor("#000000"));
								idtext3.setTextColor(Color.parseColor("#ffffff"));
								idtext4.setTextColor(Color.parseColor("#000000"));
								idtext5.setTextColor(Color.parseColor("#000000"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#000000"));
								idtext8.setTextColor(Color.parseColor("#000000"));
								idtext9.setTextColor(Color.parseColor("#000000"));
								idtext10.setTextColor(Color.parseColor("#000000"));
								idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //4번
				 secheck4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "4번감지");
			                // Choice 4, with the same reset of the other boxes and rows.
			                if(compoundButton.getId() == R.id.secheck4 && b) {
			                	Log.e("4position", Integer.toString(position));
				 					secheck2.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck1.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// Overwrites any earlier choice; only the latest tick of the
				 					// question is kept.
				 					item.setchkanswer(4);
				 					
			                    exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl4.setBackgroundColor(Color.parseColor("#1DAADD"));
								exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

								idtext1.setTextColor(Color.parseColor("#000000"));
								idtext2.setTextColor(Color.parseColor("#000000"));
								idtext3.setTextColor(Color.parseColor("#000000"));
								idtext4.setTextColor(Color.parseColor("#ffffff"));
								idtext5.setTextColor(Color.parseColor("#000000"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#000000"));
								idtext8.setTextColor(Color.parseColor("#000000"));
								idtext9.setTextColor(Color.parseColor("#000000"));
								idtext10.setTextColor(Color.parseColor("#000000"));
								idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //5번
				 secheck5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "5번감지");
			                // Choice 5: the listeners for boxes 5 to 11 do not log the position
			                // but otherwise match the others.
			                if(compoundButton.getId() == R.id.secheck5 && b) {
				 					secheck2.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck1.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// Stores 5, which corresponds to the fifth answer in this
				 					// question's list.
				 					item.setchkanswer(5);
				 					
			                    exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl5.setBackgroundColor(Color.parseColor("#1DAADD"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

								idtext1.setTextColor(Color.parseColor("#000000"));
								idtext2.setTextColor(Color.parseColor("#000000"));
								idtext3.setTextColor(Color.parseColor("#000000"));
								idtext4.setTextColor(Color.parseColor("#000000"));
								idtext5.setTextColor(Color.parseColor("#ffffff"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#000000"));
								idtext8.setTextColor(Color.parseColor("#000000"));
								idtext9.setTextColor(Color.parseColor("#000000"));
								idtext10.setTextColor(Color.parseColor("#000000"));
								idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //6번
				 secheck6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "6번감지");
			                // Choice 6: unchecks boxes 1 to 5 and 7 to 11.
			                if(compoundButton.getId() == R.id.secheck6 && b) {
				 					secheck2.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck1.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// Stores 6, which corresponds to the sixth answer.
				 					item.setchkanswer(6);
			                    
				 					exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
									exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
									exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
									exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
									exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
									exl6.setBackgroundColor(Color.parseColor("#1DAADD"));
									exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
									exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
									exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
									exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
									exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

									idtext1.setTextColor(Color.parseColor("#000000"));
									idtext2.setTextColor(Color.parseColor("#000000"));
									idtext3.setTextColor(Color.parseColor("#000000"));
									idtext4.setTextColor(Color.parseColor("#000000"));
									idtext5.setTextColor(Color.parseColor("#000000"));
									idtext6.setTextColor(Color.parseColor("#ffffff"));
									idtext7.setTextColor(Color.parseColor("#000000"));
									idtext8.setTextColor(Color.parseColor("#000000"));
									idtext9.setTextColor(Color.parseColor("#000000"));
									idtext10.setTextColor(Color.parseColor("#000000"));
									idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //7번
				 secheck7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "7번감지");
			                // Choice 7, following the same pattern.
			                if(compoundButton.getId() == R.id.secheck7 && b) {
				 					secheck2.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck1.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// Stores 7, which corresponds to the seventh answer.
				 					item.setchkanswer(7);
				 					
			                    exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#1DAADD"));
								exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

								idtext1.setTextColor(Color.parseColor("#000000"));
								idtext2.setTextColor(Color.parseColor("#000000"));
								idtext3.setTextColor(Color.parseColor("#000000"));
								idtext4.setTextColor(Color.parseColor("#000000"));
								idtext5.setTextColor(Color.parseColor("#000000"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#ffffff"));
								idtext8.setTextColor(Color.parseColor("#000000"));
								idtext9.setTextColor(Color.parseColor("#000000"));
								idtext10.setTextColor(Color.parseColor("#000000"));
								idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //8번
				 secheck8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "8번감지");
			                // Choice 8, following the same pattern.
			                if(compoundButton.getId() == R.id.secheck8 && b) {
				 					secheck2.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck1.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// Stores 8, which corresponds to the eighth answer.
				 					item.setchkanswer(8);
				 					
			                    exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl8.setBackgroundColor(Color.parseColor("#1DAADD"));
								exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

								idtext1.setTextColor(Color.parseColor("#000000"));
								idtext2.setTextColor(Color.parseColor("#000000"));
								idtext3.setTextColor(Color.parseColor("#000000"));
								idtext4.setTextColor(Color.parseColor("#000000"));
								idtext5.setTextColor(Color.parseColor("#000000"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#000000"));
								idtext8.setTextColor(Color.parseColor("#ffffff"));
								idtext9.setTextColor(Color.parseColor("#000000"));
								idtext10.setTextColor(Color.parseColor("#000000"));
								idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //9번
				 secheck9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "9번감지");
			               // Choice 9, following the same pattern.
			               if(compoundButton.getId() == R.id.secheck9 && b) {
				 					secheck2.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck1.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// Stores 9, which corresponds to the ninth answer.
				 					item.setchkanswer(9);
				 					
			                    exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl9.setBackgroundColor(Color.parseColor("#1DAADD"));
								exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

								idtext1.setTextColor(Color.parseColor("#000000"));
								idtext2.setTextColor(Color.parseColor("#000000"));
								idtext3.setTextColor(Color.parseColor("#000000"));
								idtext4.setTextColor(Color.parseColor("#000000"));
								idtext5.setTextColor(Color.parseColor("#000000"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#000000"));
								idtext8.setTextColor(Color.parseColor("#000000"));
								idtext9.setTextColor(Color.parseColor("#ffffff"));
								idtext10.setTextColor(Color.parseColor("#000000"));
								idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //10번
				 secheck10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "10번감지");
			                // Choice 10, following the same pattern.
			                if(compoundButton.getId() == R.id.secheck10 && b) {
				 					secheck2.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck1.setChecked(false);
				 					secheck11.setChecked(false);
				 					exe11.setText("");
				 					
				 					// Stores 10, which corresponds to the tenth answer, the
				 					// largest count the switch below can display.
				 					item.setchkanswer(10);
				 					
			                    exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl10.setBackgroundColor(Color.parseColor("#1DAADD"));
								exl11.setBackgroundColor(Color.parseColor("#F3F4F6"));

								idtext1.setTextColor(Color.parseColor("#000000"));
								idtext2.setTextColor(Color.parseColor("#000000"));
								idtext3.setTextColor(Color.parseColor("#000000"));
								idtext4.setTextColor(Color.parseColor("#000000"));
								idtext5.setTextColor(Color.parseColor("#000000"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#000000"));
								idtext8.setTextColor(Color.parseColor("#000000"));
								idtext9.setTextColor(Color.parseColor("#000000"));
								idtext10.setTextColor(Color.parseColor("#ffffff"));
								idtext11.setTextColor(Color.parseColor("#000000"));
			                }
			              }
				 	});

				 //11번
				 secheck11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					 @Override
		                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					 	 	Log.e("Listener", "11번감지");
			                // Choice 11 keeps the same rules as the others, but its row exl11 is
			                // never made visible by the switch below.
			                if(compoundButton.getId() == R.id.secheck11 && b) {
				 					secheck2.setChecked(false);
				 					secheck3.setChecked(false);
				 					secheck4.setChecked(false);
				 					secheck5.setChecked(false);
				 					secheck6.setChecked(false);
				 					secheck7.setChecked(false);
				 					secheck8.setChecked(false);
				 					secheck9.setChecked(false);
				 					secheck10.setChecked(false);
				 					secheck1.setChecked(false);
				 					exe11.setText("");
				 					
				 					// Stores 11 when this box is checked.
				 					item.setchkanswer(11);
				 					
			                    exl1.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl2.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl3.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl4.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl5.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl6.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl7.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl8.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl9.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl10.setBackgroundColor(Color.parseColor("#F3F4F6"));
								exl11.setBackgroundColor(Color.parseColor("#1DAADD"));

								idtext1.setTextColor(Color.parseColor("#000000"));
								idtext2.setTextColor(Color.parseColor("#000000"));
								idtext3.setTextColor(Color.parseColor("#000000"));
								idtext4.setTextColor(Color.parseColor("#000000"));
								idtext5.setTextColor(Color.parseColor("#000000"));
								idtext6.setTextColor(Color.parseColor("#000000"));
								idtext7.setTextColor(Color.parseColor("#000000"));
								idtext8.setTextColor(Color.parseColor("#000000"));
								idtext9.setTextColor(Color.parseColor("#000000"));
								idtext10.setTextColor(Color.parseColor("#000000"));
								idtext11.setTextColor(Color.parseColor("#ffffff"));
			                }
			              }
				 	});

				// A recycled row still holds the previous question's ticks, so each box is set to
				// this question's choice; the chosen box's listener above applies its highlight.
				secheck1.setChecked(item.getchkanswer()==1);
				secheck2.setChecked(item.getchkanswer()==2);
				secheck3.setChecked(item.getchkanswer()==3);
				secheck4.setChecked(item.getchkanswer()==4);
				secheck5.setChecked(item.getchkanswer()==5);
				secheck6.setChecked(item.getchkanswer()==6);
				secheck7.setChecked(item.getchkanswer()==7);
				secheck8.setChecked(item.getchkanswer()==8);
				secheck9.setChecked(item.getchkanswer()==9);
				secheck10.setChecked(item.getchkanswer()==10);
				secheck11.setChecked(item.getchkanswer()==11);

				ArrayList<ResearchAFeed> answer; 
				// The list built for this question in ResearchGet; its size decides how many
				// option rows appear.
				answer = item.getanswer();
				
				// Shows the first size option rows with their answer texts, plus sai002 up to the
				// matching sai row. Three answers, for example, show exl1 to exl3, sai002 and
				// sai003. A size of 0, or more than 10, matches no case and leaves every option
				// hidden, and no case shows row 11.
				switch(answer.size())
				{
					// Ten answers show rows 1 to 10 and sai002 to sai010.
					case 10:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						
						exl2.setVisibility(View.VISIBLE);
						idtext2.setText(answer.get(1).getaanswer());
						
						exl3.setVisibility(View.VISIBLE);
						idtext3.setText(answer.get(2).getaanswer());
						
						exl4.setVisibility(View.VISIBLE);
						idtext4.setText(answer.get(3).getaanswer());
						
						exl5.setVisibility(View.VISIBLE);
						idtext5.setText(answer.get(4).getaanswer());
						
						exl6.setVisibility(View.VISIBLE);
						idtext6.setText(answer.get(5).getaanswer());
							
						exl7.setVisibility(View.VISIBLE);
						idtext7.setText(answer.get(6).getaanswer());
						
						exl8.setVisibility(View.VISIBLE);
						idtext8.setText(answer.get(7).getaanswer());
													
						exl9.setVisibility(View.VISIBLE);
						idtext9.setText(answer.get(8).getaanswer());
												
						exl10.setVisibility(View.VISIBLE);
						idtext10.setText(answer.get(9).getaanswer());
						
						
						sai002.setVisibility(View.VISIBLE);
						sai003.setVisibility(View.VISIBLE);
						sai004.setVisibility(View.VISIBLE);
						sai005.setVisibility(View.VISIBLE);
						sai006.setVisibility(View.VISIBLE);
						sai007.setVisibility(View.VISIBLE);
						sai008.setVisibility(View.VISIBLE);
						sai009.setVisibility(View.VISIBLE);
						sai010.setVisibility(View.VISIBLE);
						break;
					// Nine answers show rows 1 to 9 and sai002 to sai009.
					case 9:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						
						exl2.setVisibility(View.VISIBLE);
						idtext2.setText(answer.get(1).getaanswer());
						
						exl3.setVisibility(View.VISIBLE);
						idtext3.setText(answer.get(2).getaanswer());
						
						exl4.setVisibility(View.VISIBLE);
						idtext4.setText(answer.get(3).getaanswer());
						
						exl5.setVisibility(View.VISIBLE);
						idtext5.setText(answer.get(4).getaanswer());
						
						exl6.setVisibility(View.VISIBLE);
						idtext6.setText(answer.get(5).getaanswer());
							
						exl7.setVisibility(View.VISIBLE);
						idtext7.setText(answer.get(6).getaanswer());
						
						exl8.setVisibility(View.VISIBLE);
						idtext8.setText(answer.get(7).getaanswer());
													
						exl9.setVisibility(View.VISIBLE);
						idtext9.setText(answer.get(8).getaanswer());
						
						sai002.setVisibility(View.VISIBLE);
						sai003.setVisibility(View.VISIBLE);
						sai004.setVisibility(View.VISIBLE);
						sai005.setVisibility(View.VISIBLE);
						sai006.setVisibility(View.VISIBLE);
						sai007.setVisibility(View.VISIBLE);
						sai008.setVisibility(View.VISIBLE);
						sai009.setVisibility(View.VISIBLE);
						break;
					// Eight answers show rows 1 to 8 and sai002 to sai008.
					case 8:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						
						exl2.setVisibility(View.VISIBLE);
						idtext2.setText(answer.get(1).getaanswer());
						
						exl3.setVisibility(View.VISIBLE);
						idtext3.setText(answer.get(2).getaanswer());
						
						exl4.setVisibility(View.VISIBLE);
						idtext4.setText(answer.get(3).getaanswer());
						
						exl5.setVisibility(View.VISIBLE);
						idtext5.setText(answer.get(4).getaanswer());
						
						exl6.setVisibility(View.VISIBLE);
						idtext6.setText(answer.get(5).getaanswer());
							
						exl7.setVisibility(View.VISIBLE);
						idtext7.setText(answer.get(6).getaanswer());
						
						exl8.setVisibility(View.VISIBLE);
						idtext8.setText(answer.get(7).getaanswer());
												
						sai002.setVisibility(View.VISIBLE);
						sai003.setVisibility(View.VISIBLE);
						sai004.setVisibility(View.VISIBLE);
						sai005.setVisibility(View.VISIBLE);
						sai006.setVisibility(View.VISIBLE);
						sai007.setVisibility(View.VISIBLE);
						sai008.setVisibility(View.VISIBLE);
						break;
					// Seven answers show rows 1 to 7 and sai002 to sai007.
					case 7:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						
						exl2.setVisibility(View.VISIBLE);
						idtext2.setText(answer.get(1).getaanswer());
						
						exl3.setVisibility(View.VISIBLE);
						idtext3.setText(answer.get(2).getaanswer());
						
						exl4.setVisibility(View.VISIBLE);
						idtext4.setText(answer.get(3).getaanswer());
						
						exl5.setVisibility(View.VISIBLE);
						idtext5.setText(answer.get(4).getaanswer());
						
						exl6.setVisibility(View.VISIBLE);
						idtext6.setText(answer.get(5).getaanswer());
							
						exl7.setVisibility(View.VISIBLE);
						idtext7.setText(answer.get(6).getaanswer());
												
						sai002.setVisibility(View.VISIBLE);
						sai003.setVisibility(View.VISIBLE);
						sai004.setVisibility(View.VISIBLE);
						sai005.setVisibility(View.VISIBLE);
						sai006.setVisibility(View.VISIBLE);
						sai007.setVisibility(View.VISIBLE);
						break;
					// Six answers show rows 1 to 6 and sai002 to sai006.
					case 6:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						
						exl2.setVisibility(View.VISIBLE);
						idtext2.setText(answer.get(1).getaanswer());
						
						exl3.setVisibility(View.VISIBLE);
						idtext3.setText(answer.get(2).getaanswer());
						
						exl4.setVisibility(View.VISIBLE);
						idtext4.setText(answer.get(3).getaanswer());
						
						exl5.setVisibility(View.VISIBLE);
						idtext5.setText(answer.get(4).getaanswer());
						
						exl6.setVisibility(View.VISIBLE);
						idtext6.setText(answer.get(5).getaanswer());
														
						sai002.setVisibility(View.VISIBLE);
						sai003.setVisibility(View.VISIBLE);
						sai004.setVisibility(View.VISIBLE);
						sai005.setVisibility(View.VISIBLE);
						sai006.setVisibility(View.VISIBLE);
						break;
					// Five answers show rows 1 to 5 and sai002 to sai005.
					case 5:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						
						exl2.setVisibility(View.VISIBLE);
						idtext2.setText(answer.get(1).getaanswer());
						
						exl3.setVisibility(View.VISIBLE);
						idtext3.setText(answer.get(2).getaanswer());
						
						exl4.setVisibility(View.VISIBLE);
						idtext4.setText(answer.get(3).getaanswer());
						
						exl5.setVisibility(View.VISIBLE);
						idtext5.setText(answer.get(4).getaanswer());
						
						sai002.setVisibility(View.VISIBLE);
						sai003.setVisibility(View.VISIBLE);
						sai004.setVisibility(View.VISIBLE);
						sai005.setVisibility(View.VISIBLE);
						break;
					// Four answers show rows 1 to 4 and sai002 to sai004.
					case 4:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						exl2.setVisibility(View.VISIBLE);
						idtext2.setText(answer.get(1).getaanswer());
						exl3.setVisibility(View.VISIBLE);
						idtext3.setText(answer.get(2).getaanswer());
						exl4.setVisibility(View.VISIBLE);
						idtext4.setText(answer.get(3).getaanswer());
						
						sai002.setVisibility(View.VISIBLE);
						sai003.setVisibility(View.VISIBLE);
						sai004.setVisibility(View.VISIBLE);
						break;
					// Three answers show rows 1 to 3, sai002 and sai003.
					case 3:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						exl2.setVisibility(View.VISIBLE);
						idtext2.setText(answer.get(1).getaanswer());
						exl3.setVisibility(View.VISIBLE);
						idtext3.setText(answer.get(2).getaanswer());
						
						sai002.setVisibility(View.VISIBLE);
						sai003.setVisibility(View.VISIBLE);
						break;
					// Two answers show rows 1 and 2 and sai002 only.
					case 2:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						exl2.setVisibility(View.VISIBLE);
						idtext2.setText(answer.get(1).getaanswer());
						
						sai002.setVisibility(View.VISIBLE);
						break;
					// A single answer shows only row 1 and no sai row.
					case 1:
						exl1.setVisibility(View.VISIBLE);
						idtext1.setText(answer.get(0).getaanswer());
						break;
				}
			}

			// The same view object is returned whether it was inflated here or recycled.
			return v;
		}
	}


	// 설문 문항 정보
	class ResearchQFeed
	{
		/**
		 * The question fields are copied as strings from the questionlist JSON. As an inner class,
		 * each instance also holds a reference to the Activity.
		 */
		private String researchnum;
		private String questionnum;
		private String question;
		private String etc;
		private String etc_question;
		/**
		 * The answer options in reply order; index n-1 belongs to box n.
		 */
		private ArrayList<ResearchAFeed> answer;
		/**
		 * 0 means unanswered; otherwise it holds the ticked box number from 1 to 11, which is sent
		 * as is in ResearchSend.
		 */
		private int chkanswer;

		/**
		 * Starts unanswered. answer is kept as the list passed in, so the adapter reads the same
		 * list that ResearchGet filled.
		 */
		public ResearchQFeed(String researchnum, String  questionnum, String question, String etc, String etc_question, ArrayList<ResearchAFeed> answer)
		{

			this.researchnum = researchnum;
			this.questionnum = questionnum;
			this.question = question;
			this.etc = etc;
			this.etc_question = etc_question;
			this.answer = answer;
			this.chkanswer = 0;
		}
		
		public String getresearchnum() {
			return researchnum;
		}
		public String getquestionnum() {
			return questionnum;
		}
		public String getquestion() {
			return question;
		}
		public String getetc() {
			return etc;
		}
		public String getetc_question() {
			return etc_question;
		}
		/**
		 * Returns the stored list itself, which the adapter indexes directly.
		 */
		public ArrayList<ResearchAFeed> getanswer() {
			return answer;
		}
		public int getchkanswer() {
			return chkanswer;
		}
		public void setresearchnum(String researchnum) {
			this.researchnum=researchnum;
		}
		public void setquestionnum(String questionnum) {
			this.questionnum=questionnum;
		}
		public void setquestion(String question) {
			this.question=question;
		}
		public void setetc(String etc) {
			this.etc=etc;
		}
		public void setetc_question(String etc_question) {
			this.etc_question=etc_question;
		}
		public void setnanswer(ArrayList<ResearchAFeed> answer) {
			this.answer=answer;
		}
		/**
		 * Called only from FeedAdapter's box listeners, always with 1 to 11, and does no range
		 * check of its own.
		 */
		public void setchkanswer(int chkanswer) {
			this.chkanswer=chkanswer;
		}
	}
	
	// 설문 문항별 답변 정보
	class ResearchAFeed
	{
		/**
		 * All values are strings as received from the reply. Only answer is displayed, through
		 * getaanswer.
		 */
		private String researchnum;
		private String questionnum;
		private String answernum;
		private String answer;
		private String image;
		private String result_count;

		/**
		 * Built from each answerlist object in ResearchGet, after the matching table row has been
		 * checked.
		 */
		public ResearchAFeed(String researchnum, String  questionnum, String answernum, String answer, String image, String result_count)
		{
			this.researchnum = researchnum;
			this.questionnum = questionnum;
			this.answernum = answernum;
			this.answer = answer;
			this.image = image;
			this.result_count = result_count;
		}
		
		public String getresearchnum() {
			return researchnum;
		}
		public String getquestionnum() {
			return questionnum;
		}
		public String getanswernum() {
			return answernum;
		}
		public String getaanswer() {
			return answer;
		}
		public String getimage() {
			return image;
		}
		public String getresult_count() {
			return result_count;
		}
		public void setresearchnum(String researchnum) {
			this.researchnum=researchnum;
		}
		public void setquestionnum(String questionnum) {
			this.questionnum=questionnum;
		}
		public void setanswernum(String answernum) {
			this.answernum=answernum;
		}
		public void setaanswer(String answer) {
			this.answer=answer;
		}
		public void setimage(String image) {
			this.image=image;
		}
		public void setresult_count(String result_count) {
			this.result_count=result_count;
		}
	}
	
	/**
	 * Returns true when no connection is found, after showing all_message2, and false when mobile
	 * data or Wi-Fi reports CONNECTED. Callers treat true as a reason to stop.
	 */
	public boolean get_internet()
    {
    	boolean networkc;
        try
        {
            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            // The mobile info is checked for null first, because getNetworkInfo returns null for a
            // network type the device does not support.
            if(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null&&cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()!=null)
            {
	            // Either network being connected counts as online.
	            if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
	                // 데이터나 와이파이 둘 중 하나가 가능할 때
	            	networkc = false;
	            }
	            else
	            {
	            	//인터넷이 안되는 상태일때 토스트 
	            	toastshow(getText(R.string.all_message2).toString());
	            	networkc = true;
	            }
            }
            else
            {
            	// Without usable mobile info, only the Wi-Fi state decides.
            	if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
            	{
	            	networkc = false;
	            }
	            else
	            {
	            	//인터넷이 안되는 상태일때 토스트 
	            	toastshow(getText(R.string.all_message2).toString());
	            	networkc = true;
	            }
            }
        }
        catch(Exception e)
        {
        	// Any exception during the check yields false, so the request goes ahead as if the
        	// device were online.
        	networkc = false;
        }
        return networkc;
    }
}
