/*
 * Defines a serializable value object for a settings table whose name and column keys are held in
 * string constants. For each of five features, it keeps a package name, an activity class name, a
 * "package:"-prefixed package string, and two column keys. Matching instance fields store each
 * feature's string value and an int flag for opening with a password. It also holds a phone
 * number, a password, and the state, name and package of an app to hide or show. Each field is
 * reached through a plain getter and setter, and none of them checks its value.
 */
package com.fennevik.specialfunction.vo;

import java.io.Serializable;

/**
 *用户类 !
 */
public class User implements Serializable {
    /**
     * TABLE_NAME names the table, and the other key strings name its columns, each spelled exactly
     * like the instance field that holds its value.
     */
    public static final String TABLE_NAME = "SpecialFunction_table";
    public static final String PASSPHONENUMBER = "PassPhoneNumber";
    public static final String PASSWORD = "Password";
    public static final String ID = "id";
    /**
     * Each feature group follows this order: Package, then the launch ClassName inside that
     * package, then PackageName, then the value key, then the password-flag key.
     */
    public static final String RemoteControlPackage = "com.fennevik.remotecontrol";
    public static final String RemoteControlClassName = "com.fennevik.remotecontrol.ui.SplashActivity";
    /**
     * This is RemoteControlPackage with a "package:" prefix, so when one of the two changes, the
     * other must change with it.
     */
    public static final String RemoteControlPackageName = "package:com.fennevik.remotecontrol";
    /**
     * These two strings equal the field names RemoteControl and RemoteControlIsPasswordOpen, so
     * rename a field and its key together.
     */
    public static final String REMOTECONTROL = "RemoteControl";
    public static final String REMOTECONTROLISPASSWORDOPEN = "RemoteControlIsPasswordOpen";
    //录音与自动应答
    public static final String AnsweringMachinePackage="com.example.ansermachine9";
    /**
     * The class name begins with AnsweringMachinePackage, as in every group, but it sits under
     * util rather than ui.
     */
    public static final String AnsweringMachineClassName="com.example.ansermachine9.util.TabHostActivity";
    /**
     * This is the same "package:" prefix plus AnsweringMachinePackage pattern.
     */
    public static final String AnsweringMachinePackageName="package:com.example.ansermachine9";
    public static final String ANSWERINGMACHINE="AnsweringMachine";
    public static final String ANSWERINGMACHINEISPASSWORDOPEN="AnsweringMachineIsPasswordOpen";
    //SIM卡绑定
    public static final String SIMBindingPackage="com.fennevik.simbinding";
    /**
     * Like the remote control group, the entry activity is named SplashActivity.
     */
    public static final String SIMBindingClassName="com.fennevik.simbinding.ui.SplashActivity";
    public static final String SIMBindingPackageName="package:com.fennevik.simbinding";
    public static final String SIMBINDING="SIMBinding";
    public static final String SIMBINDINGISPASSWORDOPEN="SIMBindingIsPasswordOpen";
    //防火墙
    public static final String FirewallPackage="com.fennevik.firewall";
    /**
     * The firewall enters through FirstActivity, while the other ui groups use SplashActivity.
     */
    public static final String FirewallClassName="com.fennevik.firewall.ui.FirstActivity";
    public static final String FirewallPackageName="package:com.fennevik.firewall";
    public static final String FIREWALL="Firewall";
    public static final String FIREWALLISPASSWORDOPEN="FirewallIsPasswordOpen";
    //定时发送短信
    public static final String ScheduledSMSPackage="com.fennevik.schedulesms";
    /**
     * The package segment reads schedulesms, while the key constants spell ScheduledSMS.
     */
    public static final String ScheduledSMSClassName="com.fennevik.schedulesms.ui.SplashActivity";
    public static final String ScheduledSMSPackageName="package:com.fennevik.schedulesms";
    public static final String SCHEDULEDSMS="ScheduledSMS";
    public static final String SCHEDULEDSMSISPASSWORDOPEN="ScheduledSMSIsPasswordOpen";

    /**
     * 保存密码的手机号
     */
    private String PassPhoneNumber;
    /**
     * 遥控器
     */
    private String RemoteControl;
    /**
     * 遥控器是否要输入密码就打开
     */
    private int RemoteControlIsPasswordOpen;
    /**
     * 录音与自动应答
     */
    private String AnsweringMachine;
    /**
     * 录音与自动应答是否要输入密码就打开
     */
    private int AnsweringMachineIsPasswordOpen;
    /**
     * SIM卡绑定
     */
    private String SIMBinding;
    /**
     * SIM卡绑定是否要输入密码就打开
     */
    private int SIMBindingIsPasswordOpen;
    /**
     * 防火墙
     */
    private String Firewall;
    /**
     * 防火墙是否要输入密码就打开
     */
    private int FirewallIsPasswordOpen;
    /**
     * 定时发送短信
     */
    private String ScheduledSMS;
    /**
     * 定时发送短信是否要输入密码就打开
     */
    private int ScheduledSMSIsPasswordOpen;

    //所隐藏的应用信息
    private String state;//隐藏或显示应用
    /**
     * state is a free string, and nothing here limits it to any fixed set of values.
     */
    private String appName;//应用名
    private String  apppackageName;//应用包名
    /**
     * The PASSWORD column key matches this field's name.
     */
    private String Password;
    public int getRemoteControlIsPasswordOpen() {
        return RemoteControlIsPasswordOpen;
    }

    /**
     * Any int is accepted here, including values other than 0 or 1, because no range is checked.
     */
    public void setRemoteControlIsPasswordOpen(int remoteControlIsPasswordOpen) {
        RemoteControlIsPasswordOpen = remoteControlIsPasswordOpen;
    }

    public int getAnsweringMachineIsPasswordOpen() {
        return AnsweringMachineIsPasswordOpen;
    }

    public void setAnsweringMachineIsPasswordOpen(int answeringMachineIsPasswordOpen) {
        AnsweringMachineIsPasswordOpen = answeringMachineIsPasswordOpen;
    }

    public int getSIMBindingIsPasswordOpen() {
        return SIMBindingIsPasswordOpen;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; otherwise the field would
     * assign to itself.
     */
    public void setSIMBindingIsPasswordOpen(int SIMBindingIsPasswordOpen) {
        this.SIMBindingIsPasswordOpen = SIMBindingIsPasswordOpen;
    }

    public int getFirewallIsPasswordOpen() {
        return FirewallIsPasswordOpen;
    }

    public void setFirewallIsPasswordOpen(int firewallIsPasswordOpen) {
        FirewallIsPasswordOpen = firewallIsPasswordOpen;
    }

    public int getScheduledSMSIsPasswordOpen() {
        return ScheduledSMSIsPasswordOpen;
    }

    public void setScheduledSMSIsPasswordOpen(int scheduledSMSIsPasswordOpen) {
        ScheduledSMSIsPasswordOpen = scheduledSMSIsPasswordOpen;
    }

    public String getPassPhoneNumber() {
        return PassPhoneNumber;
    }

    public void setPassPhoneNumber(String passPhoneNumber) {
        PassPhoneNumber = passPhoneNumber;
    }

    public String getRemoteControl() {
        return RemoteControl;
    }

    public void setRemoteControl(String remoteControl) {
        RemoteControl = remoteControl;
    }

    public String getAnsweringMachine() {
        return AnsweringMachine;
    }

    public void setAnsweringMachine(String answeringMachine) {
        AnsweringMachine = answeringMachine;
    }

    public String getSIMBinding() {
        return SIMBinding;
    }

    /**
     * The same shadowing happens here, so this.SIMBinding is the field.
     */
    public void setSIMBinding(String SIMBinding) {
        this.SIMBinding = SIMBinding;
    }

    public String getFirewall() {
        return Firewall;
    }

    public void setFirewall(String firewall) {
        Firewall = firewall;
    }

    public String getScheduledSMS() {
        return ScheduledSMS;
    }

    public void setScheduledSMS(String scheduledSMS) {
        ScheduledSMS = scheduledSMS;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * This returns the field apppackageName, which is spelled with three p's, so the accessor
     * names carry the same spelling.
     */
    public String getApppackageName() {
        return apppackageName;
    }

    public void setApppackageName(String apppackageName) {
        this.apppackageName = apppackageName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
