/*
 * Fetches detail-ad settings for this device and sends the first returned item to one of two ad
 * views. It looks up a key built from four item fields in a map built from two parallel constant
 * arrays. A missing body, an empty list or a network failure hides both views.
 */
package com.qualerix.free.offlinemoblib.baiduads;

import android.content.Context;
import android.view.View;

import com.valvato.AdMobBean_detail;
import com.valvato.Constant;
import com.valvato.Retrofits;
import com.valvato.greenbean.AdMobBeanItem_detail;
import com.valvato.utils.DeviceUtil;
import com.solvivo.admob.mkitmoblib.DetailMobView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailAdsLoader {
    /**
     * Retrofit delivers callbacks on the Android main thread by default, so both views can be
     * changed directly inside them.
     */
    public void loadDetailAd(final Context context , final DetailMobView detailMobView , View view , final BaiduDetailAdsView baiduDetailAdsView){


        Retrofits.getADService(context).AdData_detail(DeviceUtil.getDeviceInfo(context),"0")
                .enqueue(new Callback<AdMobBean_detail>() {
                    @Override
                    public void onResponse(Call<AdMobBean_detail> call, Response<AdMobBean_detail> response) {
                        // A null body, as on an unsuccessful response, is handled the same way as
                        // an empty list.
                        List<AdMobBeanItem_detail> adMobBeanItems= response.body() == null ? null : response.body().adMobBeanItems;



                        // AD_DETAIL_DATA[i] is paired with AD_DETAIL_TYPE[i]; the loop assumes the
                        // type array has at least as many entries.
                        List<String> adDataList= Arrays.asList(Constant.AD_DETAIL_DATA);
                        List<String>  adTypeList= Arrays.asList(Constant.AD_DETAIL_TYPE);
                        HashMap<String ,String> adTypeMap=new HashMap<>();
                        for (int i=0; i<adDataList.size(); i++){
                            adTypeMap.put(adDataList.get(i),adTypeList.get(i));
                        }
                           if(adMobBeanItems!=null&&adMobBeanItems.size()>0){
                               AdMobBeanItem_detail item= adMobBeanItems.get(0);
                               // The key is the four fields joined as plain strings, for example
                               // "a"+"b"+"c"+"d" gives "abcd", with no separator.
                               String adKey= item.getActType()+item.getAtype()+item.getShowType()+item.getExActType();
                               // If the key is unknown, or its type code is not one of the cases
                               // below, nothing is loaded and neither view is hidden.
                               if(adTypeMap.get(adKey)!=null){
                               switch (adTypeMap.get(adKey)){
                                   // Only the first item is used: codes "1001" and "1002" both go
                                   // to detailMobView, and "5001" goes to baiduDetailAdsView.
                                   case "1001":
                                     detailMobView.loadData(context,adMobBeanItems.get(0));
                                       break;
                                   case "1002":
                                       detailMobView.loadData(context,adMobBeanItems.get(0));
                                       break;
                                   case "5001":
                                       baiduDetailAdsView.loadAd(context,adMobBeanItems.get(0));
                                       break;

                               }}

                           }else{
                               detailMobView.setVisibility(View.GONE);
                               baiduDetailAdsView.setVisibility(View.GONE);
                           }

                    }

                    @Override
                    public void onFailure(Call<AdMobBean_detail> call, Throwable t) {
                        t.printStackTrace();
                        detailMobView.setVisibility(View.GONE);
                        baiduDetailAdsView.setVisibility(View.GONE);
                    }
                });



    }
}
