/*
 * Shows the signed-in user's ID card: name, department, ID number, profile photo, a QR code of the
 * ID and a date line. onCreate binds the views and copies identity values from the shared
 * Xidstory_main statics into this class's static fields. onResume refreshes them from the local
 * xid_log2 table and starts CardService when NFC exists. It then draws the QR code and text in
 * sublistshow and asks the server for the date to show in getadmissiondays, saving each successful
 * answer to the local admissiondays table.
 */
package com.telrivio.gnu_abookn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class studentcard extends Activity {
	public static ImageLoader imageLoader;
	private static final ImageDownloader imageDownloader = new ImageDownloader();
 
 	
 	static ImageView proimage1;
	static ImageView proimage2;
	static ImageView id_title;
 
	
	static String wcfnum;
	
	TextView usertext,so1text,netext,so1text1,netext1,datetext,tttext;
	static TextView maintext;
	ImageView pv,pv1,pv2;
	static Button  backbutton;
	
	kisa shinc;
	static String xidd = "";
    static String scname = "";
    static String scid = "";
    static String scsosok = "";
    /**
     * Card type that picks the title text and labels in onResume: 1 for students, 2 for staff with
     * a department label, and any other value for staff with a unit label.
     */
    static int scgubun = 0;
	static TextView gtext;
	
	private Intent _cardService;
	static Toast t=null;
	/**
	 * Reuses one static Toast, so a new message replaces the one on screen instead of queuing
	 * behind it.
	 */
	public void toastshow(String str){
		if(t==null){
			t = Toast.makeText(studentcard.this, str, Toast.LENGTH_SHORT);
		}else{
			t.setText(str);
		}
		t.show();
	}

 	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     this.setContentView(R.layout.studentcard2);
         
       	// On Android Q and later, pads the root view by the system bar insets so the card content
       	// is not drawn under the status or navigation bars.
       	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> {
					Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).toPlatformInsets();
					v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
					return windowInsets;
			});
		}

		usertext = (TextView) findViewById(R.id.nametext);
		so1text = (TextView) findViewById(R.id.sosoktext);
		netext = (TextView) findViewById(R.id.snumtext);
		so1text1 = (TextView) findViewById(R.id.sosoktext1);
		netext1 = (TextView) findViewById(R.id.snumtext1);
		maintext = (TextView) findViewById(R.id.maintext);
		datetext = (TextView) findViewById(R.id.maintext2);
  		pv = (ImageView) findViewById(R.id.profileimage);
  	 	id_title = (ImageView) findViewById(R.id.comimage);
  		pv1 = (ImageView) findViewById(R.id.qrimage);
   		imageLoader = new ImageLoader(getApplicationContext());

  		pv.setOnClickListener(new View.OnClickListener(){
 			@Override
 			public void onClick(View v) {
 			}
        });

		// The kisa instance decrypts the server response in getadmissiondays, so it must exist
		// before onResume starts that request.
		shinc = new kisa();
  		scid=Xidstory_main.xidid;
      	scname=Xidstory_main.xidname;
      	scsosok=Xidstory_main.xiddeptnm;
      	scgubun=Xidstory_main.studentgubun;
	}
  
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The card service is only created when NFC is available
		if(_cardService != null){
			stopService(_cardService);
		}
		// Clears the shared card flag in Xidstory_main when this screen is destroyed.
		Xidstory_main.cardchk=0;
 	}
 	
	@Override
	public void onResume() {
      	super.onResume();
      	
        // Shows today's device date first; getadmissiondays replaces it with the server's date
        // when the server answers Ok.
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일",Locale.KOREA);
        String formatDate = sdf.format(date);
		datetext.setText(formatDate);
      	
  		SQLiteDatabase xdb1 = openOrCreateDatabase("xid_menu",Context.MODE_PRIVATE,null);
   		Cursor cur=xdb1.rawQuery("select xid_id ,xid_pass,xid_name,xid_reid,xid_gubun from xid_log2", null);
   		// Only the first row of xid_log2 is used. If the table is empty, the values copied in
   		// onCreate stay as they are.
   		cur.moveToFirst();

   		if(cur.getCount()>0){
   			Xidstory_main.xidid=cur.getString(0);
          	Xidstory_main.xidpass=cur.getString(1);
          	Xidstory_main.xidname=cur.getString(2);
          	Xidstory_main.did=cur.getString(3) ;
          	scid=Xidstory_main.xidid;
          	scname=Xidstory_main.xidname;
          	// Department and card type are not stored in xid_log2, so they keep whatever
          	// Xidstory_main already held.
          	scsosok=Xidstory_main.xiddeptnm;
          	scgubun=Xidstory_main.studentgubun;
   		}
   		
   		cur.close();
   		xdb1.close();
 
 		// The photo URL is the imageurl string resource followed by the user ID and ".jpg".
 		String image_path = getResources().getString(R.string.imageurl)+Xidstory_main.xidid+".jpg";
 		imageLoader.DisplayImage(image_path, pv);
 		
 		// With no user ID, NFC is not checked, CardService is not started and the title and labels
 		// are left unset.
 		if(!scid.equals("")){
			 NfcManager manager = (NfcManager) this.getSystemService(Context.NFC_SERVICE);  
		    	NfcAdapter adapter = manager.getDefaultAdapter();
		        if(adapter==null){
		        	toastshow("NFC기능을 지원하지 않는 기기입니다.");  	
		        }else{
	       	      	Log.e("aa","service start");
					_cardService = new Intent(this, CardService.class);
					// Android O and later require startForegroundService for a service started
					// this way.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
						startForegroundService(_cardService);
					}else{
						startService(_cardService);
					}
		        }
		        
				BitmapFactory.decodeResource(this.getResources(), R.drawable.id_title);
				Bitmap bmpTitle_griffin = BitmapFactory.decodeResource(this.getResources(), R.drawable.id_title2);
				
				
				// All three branches use the same title image; only the sentence and the two field
				// labels differ.
				if(scgubun==1){
					id_title.setImageBitmap(bmpTitle_griffin);
					maintext.setText("위 사람은 경상국립대 학생임을 증명합니다.");
					so1text1.setText("학과");
					netext1.setText("학번");
				}else if(scgubun==2){
					id_title.setImageBitmap(bmpTitle_griffin);
					maintext.setText("위 사람은 경상국립대 교직원임을 증명합니다.");
					so1text1.setText("학과");
					netext1.setText("사번");
				}else{
					id_title.setImageBitmap(bmpTitle_griffin);
					maintext.setText("위 사람은 경상국립대 교직원임을 증명합니다.");
					so1text1.setText("부서");
					netext1.setText("사번");
				}
		}

      	sublistshow();
      	getadmissiondays();
 	}
	
 	public void getadmissiondays(){
		// get_internet returns true when offline, so no request is sent then.
		if(get_internet()){
			return;
		}

		String URL = Xidstory_main.MainURL(getApplicationContext(),"")+"pcuadmissiondays";

 		AsyncHttpClient client = new AsyncHttpClient();
 		
		// Shares the main screen's cookie store, so the post carries the existing login session.
		client.setCookieStore(Xidstory_main.myCookieStoremain);
		client.setTimeout(25000);
		client.setUserAgent(Xidstory_main.useragentstr);
 		client.post(URL, null, new AsyncHttpResponseHandler() {
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

		    	String str1 = "";
		    	
		    	// A null body leaves str1 empty. The toast below is shown, and new JSONObject("")
		    	// then throws, which lands in the JSONException handler.
		    	if (response != null) {
		    		try {
						str1=shinc.sdecrypt(new String(response));
 					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}

		    	}
		    	
	      		if(str1.equals("")){
	      			toastshow(getText(R.string.all_message1).toString());
	      		}
	      		
         		try {
					JSONObject jObject = new JSONObject(str1);
  					JSONObject xidedu=jObject.getJSONObject("xidedu");
					String xmsg = xidedu.getString("xmsg");

					if(xmsg.equals("NoLogin")){
						// Opens the login screen at most once per 10 seconds. logouttime is
						// shared, so a redirect made from another screen within that window also
						// suppresses this one.
						if(System.currentTimeMillis()-Xidstory_main.logouttime>10000){
							Xidstory_main.logouttime = System.currentTimeMillis(); 
							Intent intent = new Intent(getApplicationContext(), loginActivity.class); 
							intent.putExtra("mode", "prelogin");
							startActivity(intent); 
						}
	      			}
					
		        	if(xmsg.equals("Ok")){
		         		JSONObject rollbooksang=jObject.getJSONObject("rollbooksang");
	         			String sid = rollbooksang.getString("ID");
	         			String syear = rollbooksang.getString("year");
	         			String smonth = rollbooksang.getString("month");
	         			String sday = rollbooksang.getString("day");

		        		datetext.setText(syear+"년 "+smonth+"월 "+sday+"일");
	         				 
	         			// Each Ok response adds one more row to admissiondays. The AUTOINCREMENT
	         			// key means repeated visits store duplicate dates instead of replacing
	         			// them.
	         			SQLiteDatabase xdb1 = openOrCreateDatabase("xid_menu",Context.MODE_PRIVATE,null);
	 					xdb1.execSQL("create table if not exists admissiondays(sun INTEGER PRIMARY KEY AUTOINCREMENT,sid TEXT,syear TEXT,smonth TEXT,sday TEXT);");
	 					xdb1.execSQL("insert into admissiondays(sid ,syear,smonth,sday) values(?,?,?,?);", new Object[]{sid, syear, smonth, sday});
	 					
	         			xdb1.close();

		        	}

				} catch (JSONException e) {
					 Log.e("shin",e.getMessage());	
				}

				 
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
	      		// Any network or HTTP failure closes the card screen after the toast.
	      		toastshow(getText(R.string.all_message1).toString());
	      		finish();
		    }
		});  

	}
    
 	public void sublistshow(){
  		QRCodeWriter writer = new QRCodeWriter();
  		try {
			// Re-reads the UTF-8 bytes as ISO-8859-1 so that each byte becomes one character.
			// ZXing's default QR byte encoding writes those characters back out as the same bytes.
			String contents = new String(Xidstory_main.xidid.getBytes("UTF-8"), "ISO-8859-1");
		    int size = 300;
		    
		    Bitmap bitmap = null;
		    BitMatrix bitMatrix = writer.encode(contents, BarcodeFormat.QR_CODE, size, size);
		    int width = bitMatrix.getWidth();
		    int height = bitMatrix.getHeight();
		    int[] pixels = new int[width * height];
		    // Copies the matrix into a row-major ARGB array. With width 300, module (5, 2) lands
		    // at index 2*300+5 = 605.
		    for (int y = 0; y < height; y++) {
		        int offset = y * width;
		        for (int x = 0; x < width; x++) {
		            pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
		        }
		    }

		    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    
	    	// If ZXing returned a matrix larger than the requested 300 pixels, this scales the
	    	// bitmap back to 300 by 300.
	    	Bitmap resized = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
		   	pv1.setImageBitmap(resized);

		} catch (UnsupportedEncodingException e1) {
			Log.e("test", e1.getMessage());
		} catch (WriterException e1) {
			Log.e("test", e1.getMessage());
		}	
		
		
    	// The text fields are set after the try block, so they still fill in when QR encoding
    	// fails.
    	usertext.setText(Xidstory_main.xidname);
    	so1text.setText(Xidstory_main.xiddeptnm);
		netext.setText(Xidstory_main.xidid);
		
   	}
 	
 	
	/**
	 * Returns true when there is no connection, so callers stop on true. Any exception counts as
	 * connected and returns false.
	 */
	public boolean get_internet(){
        boolean re=false;
  		try {
              ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);               
              // When there is no mobile network entry or state, as on a Wi-Fi-only device, only
              // Wi-Fi is checked. Otherwise either network being connected counts as online.
              if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)==null||cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()==null) { 
            	  if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED){
            		  re=false;
            	  }else{
            		  toastshow(getText(R.string.chmsg_str4).toString());
            		  re=true;
            	  }
              }else{
 	              if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED){
	            	  re=false;
	          	  } else {
					toastshow(getText(R.string.chmsg_str4).toString());
		            re=true;
    		      }
    		  } 
    	} catch (Exception e) {
		     re=false;
		}
  		
  		return re;
 	}
}
