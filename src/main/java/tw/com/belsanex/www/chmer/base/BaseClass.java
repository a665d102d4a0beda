package tw.com.belsanex.www.chmer.base;

/**
 * Shared request codes and status codes. The fields are instance finals, so read them from a
 * presenter or model object.
 */
public class BaseClass {

    // API 代碼常數
    public final String API_GET_NEARBY_TYPE_LIST = "100"; // 我身旁 > 類別列表
    public final String API_GET_NEARBY_LIST = "101"; // 我身旁 > 商家列表
    public final String API_GET_COOPERATION_TYPE_LIST = "102"; // 優惠合作廠商 > 類別列表
    public final String API_GET_COOPERATION_LIST = "103"; // 優惠合作廠商 > 商家列表
    public final String API_ADD_DISCOUNT_RECORD = "109"; // 新增優惠訂單紀錄
    public final String API_FORGET_PASSWORD = "112"; // 忘記密碼
    public final String API_GET_BANK_NO_LIST = "A0"; // 台灣銀行代碼列表
    public final String API_GET_REACTION_LIST = "A1"; // 感謝 回饋方案列表
    // B 開頭
    public final String API_GET_home_meeting = "B0"; // 首頁 會議
    public final String API_GET_ACCOUNT_DETAIL = "B1"; // 錢包 儲值紀錄
    public final String API_GET_ORDER_RECORD = "B2"; // 錢包 訂單紀錄
    public final String API_GET_REACTION_RECORD_LIST = "B4"; // 錢包 回饋紀錄
    // C 會議
    public final String API_GET_select_meeting = "C0"; // 會議首頁
    public final String API_GET_scanning_qr_code = "C1"; // 掃描 QR
    public final String API_GET_insert_meeting_read = "C2"; // 會議回條表單
    public final String API_GET_select_rel_meeting_member = "C3"; // 會議詳細(我加入的會議)
    public final String API_GET_HISTORY_CASE = "C4"; // 個案服務使用紀錄
    public final String API_GET_PERSONAL_MAP = "C6"; // 個人詳細安需度
    public final String API_GET_CLIENT_MAP = "C7"; // 個案詳細安需度
    // D 事件
    public final String API_GET_select_activities = "D0"; // 事件，全部
    public final String API_GET_insert_activities_member = "D1"; // 事件加入
    public final String API_GET_insert_activities_read = "D2"; // 事件回條表單
    public final String API_GET_select_rel_activities_member = "D3"; // 自己登入的事件
    // H 公文
    public final String API_GET_select_decree = "H0"; // 公文，全部
    public final String API_GET_insert_rel_decree_member = "H1"; // 公文加入
    public final String API_GET_insert_decree_read = "H2"; // 公文回條表單
    // C 開頭 搭車
    public final String API_GET_ORDER_DRIVER = "C11"; // 搭車 訂單資料

    // E 開頭 登入
    public final String API_GET_select_member = "E0"; // 登入 資料

    // F 開頭 訂餐
    public final String API_GET_ORDER_LUNCH = "F0"; // 訂餐 送出
    public final String API_UPDATE_ORDER_LUNCH = "F1"; // 訂餐 編輯
    public final String API_SHOW_ORDER_LUNCH = "F2"; // 顯示訂餐狀態
    // G 開頭 請假
    public final String API_SAVE_LEAVE_APPLICATION = "G0"; // 請假單 送出
    public final String API_GET_LEAVE_DATA_LIST = "G1"; // 送假記錄列表

    public final String API_GET_LEAVE_DATA_DETAIL = "G2"; // 請假記錄詳細

    public final String API_GET_SUBSTITUTE_USERS = "G3"; // 代理人列表

    public final String API_GET_LEAVE_TYPE = "G4"; // 假別

    public final String API_GET_USER_VACATION_INFO = "G5"; // 剩餘休假時間

    public final String API_GET_APPROVE_LIST = "G6"; // 待簽核清單
    public final String API_GET_LEAVE_APPROVE_DETAIL = "G7"; // 簽核詳細資料
    public final String API_GET_LEAVE_APPROVE_SIGN = "G8"; // 假單簽核

    public final String API_GET_NOTIFY_LIST = "G9"; // 通知清單
    public final String API_GET_NOTIFY_DETAIL = "G10"; // 通知詳細
    public final String API_GET_DELETE_NOTIFY_LIST = "G11"; // 通知刪除
    public final String API_GET_LEAVE_STATUS = "G12"; // 請假紀錄
    public final String API_CALC_LEAVE_TIMES = "G13"; // 請假時間計算
    public final String API_SUBMIT_APPLY_FOR_REFUND = "I0"; // 申請退款
    public final String API_SAVE_SETTING_DATA = "I1"; // 發送設定資料
    public final String API_ADD_REACTION_RECORD = "I2"; // 新增回饋紀錄
    public final String API_UPDATE_NOTIFICATION_READDT = "D20"; // 更新 APP狀態列 點擊訊息
    public final String API_UPDATE_REAL_COST = "I6"; // 更新 (App 搭車) 實際花費
    // O 開頭
    public final String API_GET_unread_count = "O0"; // 取得未讀訊息數量
    public final String API_CANCEL_ORDER = "I7"; // 取消訂單

    // 回傳狀態碼
    public final String STATUS_SUCCESS = "200";         // 成功
    public final String STATUS_ERROR_USER = "1005";     // 帳號或密碼錯誤
    public final String STATUS_FAIL = "1006";           // 失敗
    public final String STATUS_ACCOUNT_NOT_FOUND = "1009";     // 用戶不存在
    public final String STATUS_OVER_BALANCE = "1016";     // 超過餘額

    /**
     * Integer.valueOf throws NumberFormatException on null or non-digit input. "200" gives 200,
     * while "A0" throws.
     */
    public int getInt(String status) {
        return Integer.valueOf(status);
    }

    /**
     * getString(200) gives "200", which equals STATUS_SUCCESS.
     */
    public String getString(int status) {
        return String.valueOf(status);
    }
}
