/*
 * Static helpers that open the main tab screen, the login screen, the map screen and the shopping
 * cart. The main and login entry points each pass into one full overload, which sets an optional
 * flag and the extras. The exit variant with clearing first tells the application object to exit
 * and clear its token, then opens login in a new task. Login and the other Intent-built jumps in
 * this class finish by asking IntentHelper for the transition animation.
 */
package com.common.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.login.activity.Login2Activity;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.mirelor.baidu.BaiduLocationActivity;

public class CommonJumper {

    
    /**
     * Passes FLAG_ACTIVITY_NEW_TASK, which Android needs when the context is not an Activity, and
     * sends the URL under the WebViewUrl extra.
     */
    public static void jumpToMainWithNewTask(Context ctx , String url){
        jumpToMain(ctx, Intent.FLAG_ACTIVITY_NEW_TASK , url);
    }
	public static void jumpToMain(Context ctx) {
		jumpToMain(ctx, -1 , null);
	}

    public static void jumpToMain(Context ctx , int flag , String url){
        IntentHelper.getInstances().intentWithExtra(ctx, MainTablActivity.class , "WebViewUrl" , url , flag);
    }
	
	public static void jumpToLoginWhenExit(Context ctx) {
		jumpToLogin(ctx, null , true);
	}


	public static void jumpToLoginWhenExitWithClear(Context ctx) {
		// Exit and token clearing both run before the login screen starts. Login then opens in a
		// new task.
		CurryApplication.getInstance().exit();
		CurryApplication.getInstance().clearToken();
		jumpToLogin(ctx, null , true);
	}

	public static void jumpToLogin(Context ctx) {
	    jumpToLogin(ctx, null , false);
	}

    public static void jumpToLoginWithJPush(Context ctx , Uri uri){
        jumpToLogin(ctx, uri , true);
    }

    public static void jumpToLogin(Context ctx , Uri uri , boolean isNeedTask){
        Intent intent = new Intent(ctx, Login2Activity.class);
        if(isNeedTask){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only a non-null uri adds the jPush marker and the uri itself. With a null uri,
        // Login2Activity gets no extras.
        if(uri != null){
            intent.putExtra("jPush" , true);
            intent.putExtra("uri" , uri);
        }
        ctx.startActivity(intent);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
    }
	

    /**
     * 
     * 方法描述：跳转到百度地图
     */
    public static void jumpToBaiduLocation(Context ctx, float longitude, float latitude) {
        // The coordinates go in as float extras. No new-task flag is set here, unlike the login
        // path.
        Intent intent = new Intent();
        intent.setClass(ctx, BaiduLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat("longitude", longitude);
        bundle.putFloat("latitude", latitude);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    public static void jumpToShoppingCart(Context ctx) {
        IntentHelper.getInstances().getIntent(ctx, ShoppingCartActivity.class);
    }

}
