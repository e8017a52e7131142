/*
 * Shows the devices saved in the "devices" preference as a list. The user can add a device through
 * SetIPAndPort or delete one with a long press, and the chosen or newly added device is returned
 * to whichever activity started this one. Each saved entry has the form "name ip:port" and is
 * followed by a comma. onCreate splits the saved string into two lists, devices and listItem, kept
 * in the same order so one list position indexes both. When nothing is saved, onCreate opens
 * SetIPAndPort at once. Both an item click and a successful add put name, ip and port extras into
 * the result with RESULT_OK and finish.
 */
package com.example.wificontrolwifi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ListIPPorts extends Activity implements AdapterView.OnItemClickListener,
AdapterView.OnItemLongClickListener{
	/**
	 * Request code that onActivityResult matches to recognise the reply from SetIPAndPort.
	 */
	private final static int REQUEST_CONNECT_DEVICE = 1234;
	
	EditText editTextIp;
	EditText editTextPort;
	Button buttonOn;
	String ip;
	int port = 80;
	SharedPreferences preferences;
	/**
	 * Raw entry strings in display order; the whole preference is rebuilt from this list when a
	 * device is added.
	 */
	ArrayList<String> devices = new ArrayList<String>();
	ListView listview;
	SimpleAdapter listItemAdapter;
	/**
	 * One map per row with the entry under "Name", the key the adapter binds to the row's text
	 * view; it mirrors devices index for index.
	 */
	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.listips);
        preferences = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
        Button addNewButton = findViewById(R.id.button_scan);
        addNewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent serverIntent = new Intent(getApplicationContext(), SetIPAndPort.class);
				startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            }
        });
        
        // The empty default covers the first run, when the key has never been written.
        String deviceString = preferences.getString("devices", "");
        if(deviceString!=null && deviceString.length()>0 && !deviceString.equals("")){
        	// String.split drops trailing empty strings, so the comma after the last entry adds no
        	// blank row: "a h1:80,b h2:81," gives two entries.
        	String[] tmp = deviceString.split(",");
            if(tmp!=null){
            	for(String tmpString:tmp){
            		devices.add(tmpString);
            	}
            	// With nothing saved, the adapter and listeners are never set, so the click
            	// handlers below only ever run for rows built here.
            	listview = findViewById(R.id.listviewIP);
            	if(tmp!=null && tmp.length>0){
	                for(String data:tmp)
	                {
	                	HashMap<String, Object> map = new HashMap<String, Object>();
	                	map.put("Name", data);
	                	listItem.add(map);
	                }
	                listItemAdapter = new SimpleAdapter(this,listItem,//数据源
	                    R.layout.listviewitem,//ListItem的XML实现
	                    new String[] {"Name"},
	                    new int[] {R.id.listviewItem}
	                );
	                
	                //添加并且显示
	                listview.setAdapter(listItemAdapter);
	                listview.setOnItemClickListener(this);
	                listview.setOnItemLongClickListener(this);
            	}else{
            		Toast.makeText(this, "尚未保存任何设备，请添加新的设备。", Toast.LENGTH_LONG).show();
            		Intent serverIntent = new Intent(this, SetIPAndPort.class);
    				startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            	}
            }else{
            	Toast.makeText(this, "There is no device,Add one...", Toast.LENGTH_LONG).show();
            	Intent serverIntent = new Intent(this, SetIPAndPort.class);
				startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            }  
        }
        else{
        	Toast.makeText(this, "There is no device,Add one...", Toast.LENGTH_LONG).show();
        	Intent serverIntent = new Intent(this, SetIPAndPort.class);
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
       case REQUEST_CONNECT_DEVICE:
    	// A cancelled SetIPAndPort returns no data, so the reply is ignored and this list stays
    	// open.
    	if (resultCode == Activity.RESULT_OK) {
            String address = data.getExtras().getString("ip");
            int port = data.getExtras().getInt("port");
            String name = data.getExtras().getString("name");
            Log.i("ListIPPort", "OnActivityResult");
            // onItemClick parses this back by splitting on ':' and the last ' ', and onCreate splits the
            // list on ','. The two formats must change together.
            devices.add(name+" "+address+":"+port);
            // Rewrites the whole preference from devices rather than appending, with each entry
            // followed by a comma.
            StringBuilder sb = new StringBuilder();
            for(String tmp:devices)
            {
            	sb.append(tmp);
            	sb.append(",");
            }
            SharedPreferences.Editor editor = preferences.edit();  
            editor.putString("devices", sb.toString());  
            // commit writes synchronously, so the new entry is stored before this activity
            // finishes.
            editor.commit(); 
            // The new device is handed straight back to the caller, as if the user had picked it
            // from the list.
            Intent intent = new Intent();
            intent.putExtra("ip",address); 
        	intent.putExtra("port",port); 
        	intent.putExtra("name",name); 
        	ListIPPorts.this.setResult(Activity.RESULT_OK, intent); 
            ListIPPorts.this.finish();
    	}
    	break;

        }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			ListIPPorts.this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // position indexes listItem because the adapter was built on that list.
		 listItem.remove(position);
		 // Removing the same index from both lists keeps them aligned for later clicks.
		 devices.remove(position);
       	 if(listItem.size()>0){

               // Rebuilds the preference from the remaining rows in the same comma-terminated form
               // that onCreate reads.
               StringBuilder sb = new StringBuilder();
               for(HashMap<String, Object> map:listItem)
               {
               	sb.append(map.get("Name"));
               	sb.append(",");
               }
               SharedPreferences.Editor editor = preferences.edit();  
               editor.putString("devices", sb.toString());  
               editor.commit(); 

       		 if(listItem.size()<=0){
       			Toast.makeText(ListIPPorts.this, "尚未保存任何IP数据", Toast.LENGTH_LONG).show();
           		ListIPPorts.this.finish();
       		 }else{
       			 // Tells the adapter that listItem shrank, so the deleted row disappears.
       			 listItemAdapter.notifyDataSetChanged();
       		 }
       	 }else{
       		 // Deleting the last entry stores an empty string, so the next onCreate goes straight
       		 // to SetIPAndPort.
       		 SharedPreferences.Editor editor = preferences.edit();  
             editor.putString("devices", "");  
             editor.commit();
       		 Toast.makeText(ListIPPorts.this, "尚未保存任何IP数据", Toast.LENGTH_LONG).show();
        	ListIPPorts.this.finish();
       	 }
       	// Returning true consumes the long press, so onItemClick does not also fire for it.
       	return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Parses the row text back into its parts. For "my lamp host1:2000", split(":") gives "my
		// lamp host1" and "2000". The last space separates the name "my lamp" from the ip "host1",
		// and the port becomes 2000.
		String data = (String) listItem.get(position).get("Name");
        String[] dataString = data.split(":");
        if(dataString!=null ){
        	Intent intent = new Intent();
            intent.putExtra("name",dataString[0].substring(0, dataString[0].lastIndexOf(" "))); 
            intent.putExtra("ip",dataString[0].substring(dataString[0].lastIndexOf(" ") + 1)); 
        	intent.putExtra("port",Integer.parseInt(dataString[1])); 
        	ListIPPorts.this.setResult(Activity.RESULT_OK, intent); 
            ListIPPorts.this.finish();
        }
	}
}
