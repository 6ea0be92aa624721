/*
 * Builds a unicast notification addressed to this device's own registration id, using the app key
 * and master secret. The build steps run on the caller's thread, while sendImpl runs on a new
 * thread. sendImpl adds a seconds timestamp and takes an MD5 over method, URL, body and secret.
 * Exceptions from either stage are caught and printed, so send never throws.
 */
package com.belsaren.android.baselibrary.helper;

import android.content.Context;

import com.umeng.commonsdk.service.UMGlobalContext;
import com.umeng.message.PushAgent;

import java.security.MessageDigest;

public class UPushNotification
{
    public static void send( String ticker, String title, String text )
    {
        try
        {
            final Context context = UMGlobalContext.getAppContext();

            final NotificationModel msg = new NotificationModel(PushConstants.APP_KEY, PushConstants.APP_MASTER_SECRET );

            // The target is the registration id that PushAgent holds for this same device.
            msg.setDeviceToken( PushAgent.getInstance(context).getRegistrationId() );

            msg.setTicker( ticker );

            msg.setTitle( title );

            msg.setText( text );

            msg.setPlaySound( true );

            msg.goAppAfterOpen();

            msg.setDisplayType( AndroidNotification.DisplayType.NOTIFICATION );

            msg.setProductionMode();

            Runnable runnable = new Runnable()
            {
                public void run()
                {
                    try
                    {
                        sendImpl( msg );
                    }
                    catch( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
            };
            // A fresh thread per call lets send return before sendImpl finishes.
            new Thread( runnable ).start();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    private static void sendImpl( BaseNotification msg ) throws Exception
    {
        // Seconds, not milliseconds: 1700000000123 ms gives "1700000000".
        msg.setPredefinedKeyValue( "timestamp", Integer.toString((int)(System.currentTimeMillis()/1000)) );

        String url = "http://msg.umeng.com/api/send";

        String method = "POST";

        String data = msg.getPostBody();

        String appMasterSecret = msg.getAppMasterSecret();

        // The parts are joined in a fixed order with no separator: method, URL, POST body, then
        // master secret.
        md5( method + url + data + appMasterSecret );
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte, or "" if hashing throws. getBytes
     * uses the platform default charset.
     */
    private static String md5( String str )
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");

            byte[] bs = md.digest( str.getBytes() );

            StringBuilder sb = new StringBuilder( 2 * bs.length );

            for( byte b :bs )
            {
                // Masking turns the signed byte into 0 to 255, so byte -1 becomes 255 and prints
                // as "ff" rather than a negative value.
                int x = b & 0xFF;

                // Pads one-digit values so each byte takes two characters: 10 prints as "0a".
                if( x < 0x10 ) sb.append( '0' );

                sb.append( Integer.toHexString( x ) );
            }

            return sb.toString();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        return "";
    }
}
