/*
 * Lists identifiers that have no fields or methods, so each constant carries only its name() and
 * ordinal. Key.member_id.name() gives "member_id" exactly as spelled, with mixed case kept. Many
 * spellings match field names in Api, such as member_code, leave_id and notification_count.
 * Inserting a constant shifts the ordinal of every later one, while the name() values stay the
 * same.
 */
package tw.com.belsanex.www.chmer.data;

public enum Key {
    Min, Ruby, Johnson, member_user, activities_id, activities_type,
    Application, Badge, BankNo, BankAccount, CallCaseNo,
    Contract, CooperationNo, CurrentLat, CurrentLng,
    case_id, case_arrange, case_progress,client_address,
    Description, keyword,
    member_device_brand, member_device_model,
    member_device_os, member_device_version,
    member_id,member_code,meeting_id,decree_id,meeting_count,
    EntrustDate, Entrance, FirstLogin, member_imei,
    LoginStatus, list_meeting_id, list_activities_id, mode,
    Money, notify_log_id, NotificationType,
    NotificationContent, NotificationStartTime,
    NotificationEndTime, notify_count, decree_count,
    member_pwd, PushStatus, RealCost,
    ReactionNo, ReactionSource, Status, StoreCode,
    search_s, showpermission, member_token, Token, Types,
    lunch_orders, week_mode,leave_type_id,leave_agent_id,
    leave_start_time,leave_end_time,leave_reason,leave_search_month,
    leave_search_month_start,leave_search_month_end,leave_status,leave_id,
    status_type,leave_approval_id,approval_sign,approval_description,
    notification_id,notification_type,notification_count,leave_count,member_app_version
}
