package abcr.ads;

import abcr.Settings;
import abcr.ads.control.TempAds_Main;
import abcr.ads.control.TempAds_Native_View;
import abcr.ads.control.appodeal_ads.AppodealAds_Main;
import abcr.ads.view.BannerView;
import abcr.config.RemoteConfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

//это класс для управления рекламой, где находится общая логика можно управлять рекламой из любого места
//и его можно использовать всюду где это нужно (инициализация, все операции, код реализующий показ и тп)
public class AdsControl {
    private Activity _activity = null;
    private boolean _enableAd = true;
    private int _counterShowInter = 0;//счётчик показанных интерстициалов
    private int _counterCheckLoadInter = 0;//счётчик проверки загрузки интерстициалов
    private RemoteConfig remoteConfig = null;//удаленный конфигугационный класс
    private final List<TempAds_Main> ads_mains = new ArrayList<>();//список реклам
    private AdsMListener listener = null;//интерфейс
    //временный слушатель инициализаций с временных реклам
    private final TempAds_Main.TempAds_Listener temps_listener = new TempAds_Main.TempAds_Listener() {
        @Override
        public void onInitialize(TempAds_Main adsMain, boolean initialize) {
            // Loads only start if the config names at least one network for that type. The
            // _activity check covers callbacks that arrive after OnDestroy.
            if (!getEnableAD() || !initialize) return;
            if (getRemoteConfig().getInterstitial().size() > 0) {//если список интерстициалов больше 0
                if (_activity != null) adsMain.initialize_interstitial(_activity);
            }
            if (getRemoteConfig().getNative().size() > 0) {//если список нативок больше 0
                if (_activity != null) adsMain.initialize_native(_activity,_activity.getApplicationContext());
            }
        }
        @Override
        public void onBannerLoaded(TempAds_Main adsMain, boolean loaded, int height_dp) {
            // This is set even on failure, so a failed load lets check_banner_show pick a network
            // again.
            banner_show = loaded;//показан был баннер или нет
            if (banner_view != null) {
                if (getEnableAD() && loaded) {
                    banner_view.SetHeight(height_dp);
                }
                else removeBanner();
            }
        }
        @Override
        public void onInterstitialComplete(TempAds_Main adsMain, boolean success) {//если интерстициал был просмотрен
            if (success) {//если был просмотрен
                if (_activity != null) adsMain.initialize_interstitial(_activity);//то начинаем закгружать новый в случае успеха
                _counterShowInter++;//увеличиваем счётчик на 1
                // The counter only counts completed interstitials. The first matching value in the
                // config opens the purchase window once, even if the value appears more than once.
                for (int i : getRemoteConfig().getInappWindowAfterInter()) {//запускаем цикл по .спискку
                    if (_counterShowInter == i) {//если счётчик равен одному из сохраннённых индексов
                        if (listener != null) listener.onShowRemoveADWindow();//если слушатель у нас присуцтвует то уведомляем его каким то образом
                        break;//останавливаем цикл
                    }
                }
            }
        }
    };
    private BannerView banner_view = null;//наш класс баннера
    private int banner_start_wait = 2;//количество проверок баннера, в течение которых показывается баннер с текущим приоритетом, до начала перебора сетей
    private boolean banner_show = false;//показан или нет
    private int banner_query = 0;//в числовом формате храниться текущий приоритет баннера который показался на экране или запрашиватьться загрузким
    public AdsControl(Context context){
        //читаем из настроек, включена ли реклама
        SharedPreferences settings = Settings.get_preferences(context);
        // Defaults to true. completeInAppRemoveAD stores false under the same key, so ads stay off
        // after a restart.
        _enableAd = settings.getBoolean("check_show_banner",_enableAd);
    }
    public void OnDestroy() {
        // Clearing the activity makes later listener callbacks skip their loads.
        _activity = null;
        removeBanner();
        removeNative();
    }
    //инициализация рекламы
    public void initializeADs(Activity activity, AdsMListener listener) {
        _activity = activity;//устанавливаем общую активности
        this.listener = listener;//устанавливаем сам слушатель
        if (getEnableAD()) {//если включённая реклама
            initializeAD("appodeal", activity);//то инициализируем
        }
    }
    //функция будет инициализации рекламы (точнее её сдк) + слушатель и передача её _listener
    private void initializeAD(String name, Activity activity) {
        for (int i = 0; i < ads_mains.size(); i++) {//запускаем цикл для проверки каждой реклымы
            // Only one adapter is kept for each name. Names other than "appodeal" are ignored.
            if (ads_mains.get(i)!=null && ads_mains.get(i).get_name().equals(name)) return;//если  рекама уже был инициализирован, выходим с функции
        }
        TempAds_Main adsMain = null;
        if (name.equals("appodeal")) {//если это  липиадс
            adsMain = new AppodealAds_Main();//то создаём класс
        }
        if (adsMain != null) {//если не пустой там
            adsMain.initialize(activity, temps_listener);//инициализируем
            ads_mains.add(adsMain);//то добавляем его в список
        }
    }
    //ищем есть ли уже такая реклама в списке по названию
    private TempAds_Main getAdsMain(String name) {
        for (TempAds_Main ad : ads_mains) {//запускаем цикл for
            if (ad!=null && ad.get_name().equals(name)) return ad;//если у рекламы название совпадает с заданным значчением то возвращаем эту рекламу и завершаем функцию
        }
        return null;//мы тут только тогда когда не нашли нужную рекаму (возвращащем NULL)
    }
    //периодическая проверка показа баннера и загрузки интерстициалов
    public void schedule(Activity activity) {
        check_banner_show();
        check_interstitial_load(activity);
    }
    //интерстициалы
    public boolean getEnableAD() {
        return _enableAd;
    }
    public RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {//если наш экземпляр не создан, то мы его создаём
            remoteConfig = new RemoteConfig();
        }
        return remoteConfig;
    }
    public boolean ShowInterstitial(Activity activity) {
        if (!getEnableAD()) return false;//если в начале реклама не разрешины перестаем выполнять функцию
        // Networks are tried in priority order, and the first one that is ready and shows wins.
        // Networks that are not ready are asked to load, and false means nothing was shown.
        List<String> networks = getRemoteConfig().getInterstitial();//ищем приоритетные интерстициалы
        if (networks.size() > 0) {//если все ещё значения больше 0 то
            for (int i = 0; i < networks.size(); i++) {//запускаем еще цикл
                TempAds_Main adsMain = getAdsMain(networks.get(i));//получаем адаптер в рекламе в зависимости от итого что у нас в массиве
                if (adsMain!=null) {//если это значение не null то
                    if (adsMain.get_ready_interstitial() && adsMain.show_interstitial(activity)) return true;//если оно доступно, то показываем и возвращаем  true
                    else adsMain.initialize_interstitial(activity);//иначе добавляем в очередь загрузки интерстициалов для последюущего обновления
                }
            }
        }
        return false;
    }
    private void check_interstitial_load(Activity activity) {//по истечении счётчика запускает загрузку незагруженных интерстициалов
        // Loading only starts on the call where the counter goes from 1 to 0. At 0 this does
        // nothing.
        if (_counterCheckLoadInter > 0) {//если счётчик больше 0 то блхок выполняеться
            _counterCheckLoadInter--;//отнимается единица
            if (_counterCheckLoadInter==0) {//если счётчик стал равен 0 то
                List<String> networks = getRemoteConfig().getInterstitial();//ищем приоритетные интерстициалы
                if (networks.size() > 0) {//если все ещё значения больше 0 то
                    for (int i = 0; i < networks.size(); i++) {//запускаем еще цикл
                        TempAds_Main adsMain = getAdsMain(networks.get(i));//получаем адаптер в рекламе в зависимости от итого что у нас в массиве
                        if (adsMain!=null) {//если это значение не null то
                            if (!adsMain.get_ready_interstitial()) adsMain.initialize_interstitial(activity);//если оно недоступно, то добавляем в очередь загрузки интерстициалов для последюущего обновления
                        }
                    }
                }
            }
        }
    }
    //баннеры
    public void setBanner(BannerView bannerView) {
        banner_view = bannerView;
    }
    private void check_banner_show() {
        // Nothing happens while a banner is shown or loading. onBannerLoaded(false) clears
        // banner_show, so the next check tries again.
        if (banner_show || !_enableAd || banner_view == null) return;
        List<String> networks = getRemoteConfig().getBanner();//поиск приоритетных баннеров
        List<String> netinits = new ArrayList<>();//список инициализированних сетей в рекламе из топ списка приоритетных баннеров
        for (TempAds_Main ad : ads_mains) {//запускаем новый цикл в котором берем каждую отдельную инициализорованную сеть
            if (networks.contains(ad.get_name()) && ad.get_initialize()) {//если она на списке приоритетных баннеров и инициализорованно то
                netinits.add(ad.get_name());//добавляем ее под имену в список инициализированных сетей
            }
        }
        if (netinits.size() > 0) {//если все ещё значения больше 0 то
            String query = "";
            // For the first two checks the current priority is tried again; only after that do
            // checks move on to other networks.
            if (banner_start_wait > 0) {
                banner_start_wait--;
                if (networks.size() > 0) query = networks.get(banner_query);
            }
            else {
                do {
                    // Round robin over the initialized networks. Example: networks [a,b,c],
                    // initialized [a,c], banner_query 0 gives c, and the next pass wraps to a.
                    // This always ends, because every name in netinits also comes from networks.
                    banner_query++;
                    if (banner_query >= networks.size()) banner_query = 0;
                    if (netinits.contains(networks.get(banner_query))) query = networks.get(banner_query);
                } while (query.equals(""));
            }
            for (String q : netinits) {//ищем выбранную сеть среди инициализированных
                if (q.equals(query)) {//если она есть среди инициализированных
                    show_banner(query);//то показываем баннер
                    load_banner(query);//и загружаем баннер
                    break;//завершаем цикл
                }
            }
        }
    }
    private void show_banner(String query) {
        TempAds_Main adsMain = getAdsMain(query);//получаем адаптер в рекламе в зависимости от итого что у нас в массиве
        if (banner_view!=null && _activity!=null && adsMain!=null) {//если это значение не null то
            // Marked as shown before loading starts. onBannerLoaded corrects it when the result
            // arrives.
            banner_show = true;
            View view = adsMain.get_banner(_activity);//добавляем баннер в банельку
            banner_view.SetContent(view);
        }
    }
    private void load_banner(String query) {
        TempAds_Main adsMain = getAdsMain(query);//получаем адаптер в рекламе в зависимости от итого что у нас в массиве
        if (banner_view!=null && _activity!=null && adsMain!=null) {//или если адаптер не удалось вывести то возвращаемся с функции
            adsMain.load_banner();
        }
    }
    public void removeBanner() {
        for (TempAds_Main ad : ads_mains) {//убираем баннер у каждой рекламной сети
            ad.remove_banner();
        }
        if (banner_view != null) {
            banner_view.RemoveBanner();
        }
    }
    public void completeInAppRemoveAD(Context context) {//если был куплен товар удаления рекламы то
        // The in-memory flag is turned off even when context is null. It is only kept across
        // restarts when a context is given.
        _enableAd = false;//реклама выключается и перестанут работать все виды реклам
        if (context != null) {
            SharedPreferences.Editor pref = Settings.get_preferences(context).edit();
            pref.putBoolean("check_show_banner", _enableAd);
            pref.apply();
        }
        removeBanner();
        removeNative();//это для нативок удобная функичя
    }
    //нативная реклама
    //возвращает позиции для нативной рекламы в списке из count элементов
    public List<Integer> shuffleADS(int count) {
        List<Integer> AD_array = new ArrayList<>();
        int native_between = getRemoteConfig().getNativeBetween();
        boolean list_native = false;
        for (TempAds_Main ad : ads_mains) {
            if (ad.get_ready_native()) {
                list_native = true;
                break;
            }
        }
        // No positions are returned when ads are off, no adapter has a native ready, the native
        // list is empty or native_between is 0.
        if (getEnableAD() && native_between != 0 && list_native && !getRemoteConfig().getNative().isEmpty()) {
            int i = 0;
            for(int index = 0; index < count; index++)
            {
                i++;
                // i is reset to 0 and then incremented on the next item, so after the first ad
                // every native_between+1 items get one.
                if(i > native_between)
                {
                    i = 0;
                    // Adding AD_array.size() turns the item index into a position in the list that
                    // already holds the ads. Example: count 7, native_between 2 gives [2,6].
                    AD_array.add((index+ AD_array.size()));
                }
            }
        }
        return AD_array;
    }
    public TempAds_Native_View getUnifiedNativeAd(Context context) {
        List<String> networks = getRemoteConfig().getNative();//поиск приоритетных нативок
        // Returns the first non-null ad from ready networks in priority order, or null.
        for (String network : networks) {
            TempAds_Main adsMain = getAdsMain(network);//получаем адаптер в рекламе в зависимости от итого что у нас в массиве
            if (adsMain!=null && adsMain.get_ready_native()) {
                TempAds_Native_View ad = adsMain.getUnifiedNativeAd(context);
                if (ad != null) return ad;
            }
        }
        return null;
    }
    public void removeNative() {
        for (TempAds_Main ad : ads_mains) {
            ad.remove_native();
        }
    }
    //слушатель для класса
    //он будет вызыватьться на показе окна с функциий покупки удаления рекламы
    public interface AdsMListener {
        void onShowRemoveADWindow();
    }
}
