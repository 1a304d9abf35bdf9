/*
 * Data holder for a server config response; AdManager2 reads appUnusable, logout, suspended,
 * expireTime, phone and nickname.
 */
package unnamed;

import java.util.List;

public class ConfigResponse2 extends UserSession {
    public boolean appUnusable; // 不可用状态，强制显示公告
    public boolean logout; // 注销状态，强制跳转注销提示
    /**
     * AdManager2 stores this as its queueEnabled flag.
     */
    public boolean suspended;
    public Long expireTime;

    public boolean enabled3;
    public String sessionId;
    public String token2;
    public String phone;
    public String nickname;
    public String region;
    public List<String> placements;
    public Integer version2;

    public String name; // 配置名（AdLogger 记录）
    public int status; // 配置状态（AdLogger 记录）

    public String title;
    public String message;
    public String notice;
}
