/*
 * Lazily creates a single shared Eggs instance. opemEggs inflates the dialog_system layout without
 * a parent and looks up its dialog_view LinearLayout.
 */
package com.brinozo.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brinozo.android.R;

public class Eggs {
	private static Eggs eggs;
	
	public static Eggs getInstance(){
		if(eggs==null){
			eggs=new Eggs();
		}
		return eggs;
	}
	
	public void opemEggs(Context context, String time){
		  LayoutInflater inflater = LayoutInflater.from(context);
	      View v = inflater.inflate(R.layout.dialog_system, null);
	      
	      LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.dialog_view);
	    
	}

}
