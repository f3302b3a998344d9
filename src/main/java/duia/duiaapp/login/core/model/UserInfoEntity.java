/*
 * Plain data holder for the signed-in user, with an accessor pair for each field and a copy
 * constructor. Numeric fields are 0 and object fields null until filled, and userVipEntity can
 * stay null, so readers must check it before use. username is both public and behind accessors,
 * and both paths reach the same field.
 */
package duia.duiaapp.login.core.model;

/**
 * 登录用户的信息，服务端登录、注册接口返回，也存于 loginProvider.db。
 * password 是服务端给出的密码摘要，单点保活时原样带回。
 */
public class UserInfoEntity {
    private int id;
    /**
     * Public and also reachable through getUsername and setUsername; a direct write skips the
     * setter but changes the same value.
     */
    public String username;
    private String mobile;
    private String password;
    private String picUrl;
    private String qqNum;
    private String sex;
    private String email;
    private long registDate;
    private int vip;
    private int type;
    private String profession;
    private String userAddress;
    private String birthday;
    private int studentId;
    private String studentName;
    private int adminId;
    private UserVipEntity userVipEntity;

    public UserInfoEntity() {
    }

    /**
     * Copies field by field, so other must not be null. The strings are immutable and safe to
     * share, but userVipEntity is the same object in both, so changing its sku list through one
     * copy shows in the other.
     */
    public UserInfoEntity(UserInfoEntity other) {
        id = other.id;
        username = other.username;
        mobile = other.mobile;
        password = other.password;
        picUrl = other.picUrl;
        qqNum = other.qqNum;
        sex = other.sex;
        email = other.email;
        registDate = other.registDate;
        vip = other.vip;
        type = other.type;
        profession = other.profession;
        userAddress = other.userAddress;
        birthday = other.birthday;
        studentId = other.studentId;
        studentName = other.studentName;
        adminId = other.adminId;
        userVipEntity = other.userVipEntity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getRegistDate() {
        return registDate;
    }

    public void setRegistDate(long registDate) {
        this.registDate = registDate;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    /**
     * Null unless it was set or copied from an instance that had one.
     */
    public UserVipEntity getUserVipEntity() {
        return userVipEntity;
    }

    public void setUserVipEntity(UserVipEntity userVipEntity) {
        this.userVipEntity = userVipEntity;
    }

    /**
     * Prints only id, username, mobile, vip, studentId and the VIP summary, so logging a user
     * never prints password, email or address.
     */
    @Override
    public String toString() {
        return "UserInfoEntity{id=" + id + ", username=" + username + ", mobile=" + mobile + ", vip=" + vip
                + ", studentId=" + studentId + ", userVipEntity=" + userVipEntity + "}";
    }
}
