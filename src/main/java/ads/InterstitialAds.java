/*
 * Wraps one app-wide interstitial ad in static state. The constructor stores the context and
 * builds a single shared AdRequest. loadInterstitial creates a fresh ad from these, and
 * InterstitialListener reloads it with the same request after each close. The constructor must run
 * before any load, and a load before isLoaded or showInterstitial.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAds
{
	static InterstitialAd interstitial;
	private static Context appContext;
	static AdRequest adRequest;
	private static boolean initialized = false;
	
	/**
	 * Although this is an instance constructor, it only fills static fields, so each new instance
	 * replaces the context and request that later loads use.
	 */
	public InterstitialAds(Context context)
	{
		appContext = context;
		adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("E16324B233A5C73D25F56FD3D0F7DFF2")
				.addTestDevice("4404520CB8FED54CCE9B882006BF4BEA")
				.addTestDevice("87617F502AE31AC4344471CD4C7573B6")
				.addTestDevice("5DD3607E362B32EF9B90D84597015FD3")
				.addTestDevice("4404520CB8FED54CCE9B882006BF4BEA")
				.addTestDevice("7C2F63400AF36955E66A38A2E583B76E")
				.addTestDevice("0DA7A637079E685BEA7A760FCF2D0CEC")
				.build();
		
		initialized = true;
	}
	
	public static boolean isInitialized()
	{
		return initialized;
	}

	/**
	 * Each call makes a new InterstitialAd and drops the previous one. Any exception, including
	 * one from a null context or request, is only printed.
	 */
	public static void loadInterstitial()
	{
		try 
		{
			System.out.println("CRI - LOADING INTERSTITIAL NOW");
			interstitial = new InterstitialAd(appContext);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new InterstitialListener());
		} 
		catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Call only after loadInterstitial, since interstitial starts out null.
	 */
	public static boolean isLoaded()
	{
		return interstitial.isLoaded();
	}
	
	public static void showInterstitial() 
	{
		try 
		{
			// With no ad created yet this does nothing; with an ad still loading it only logs.
			if (interstitial != null)
			{
				if (interstitial.isLoaded()) { interstitial.show(); }
				else 
				{ 
					System.out.println("CRI - INTERSTICIAL NO CARGADO AUN!!!"); 
				}
			}
		} 
		catch (Exception e) { e.printStackTrace(); }
	}
}
