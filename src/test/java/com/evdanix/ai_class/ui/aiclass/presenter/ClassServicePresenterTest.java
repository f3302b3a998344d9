package com.evdanix.ai_class.ui.aiclass.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.ui.aiclass.contract.ClassServiceContract;
import com.evdanix.ai_class.ui.aiclass.view.service.entity.MyServiceItem;
import com.evdanix.ai_class.ui.aiclass.view.service.entity.ServiceStatusItem;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import support.Wait;

/** The class service page (ClassServiceFragment, left out until pay lands) as its presenter feeds it. */
@RunWith(RobolectricTestRunner.class)
public class ClassServicePresenterTest {
    private final Map<String, Object[]> shown = new ConcurrentHashMap<>();
    private final ClassServiceContract.ClassServiceView page = (ClassServiceContract.ClassServiceView) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{ClassServiceContract.ClassServiceView.class}, (proxy, method, args) -> {
                shown.put(method.getName(), args == null ? new Object[0] : args);
                return method.getReturnType() == boolean.class ? false : null;
            });

    @After
    public void tearDown() {
        ClassScreens.closeAll();
    }

    @Test
    public void thePageShowsTheClassServicesMockAndUnreadNoticeUntilItIsRead() throws Exception {
        ClassScreens.signIn(1001, 5001, "会计小王");
        ClassServicePresenter presenter = new ClassServicePresenter(page, ClassScreens.classOf(301), 1001, 301, 7001);
        presenter.loadData();
        Wait.until(() -> shown.containsKey("showMyServices") && shown.containsKey("bindMockExam") && shown.containsKey("showNotice"));

        List<?> services = (List<?>) shown.get("showMyServices")[0];
        assertEquals(5, services.size());
        assertEquals("关闭学习", ((MyServiceItem) services.get(3)).getName());
        assertEquals(0, ((ServiceStatusItem) services.get(3)).getStatus());
        assertEquals(401, ((MockExamBean) shown.get("bindMockExam")[0]).getId());
        assertEquals(false, shown.get("setMockMoreVisible")[0]);
        NoticeBean notice = (NoticeBean) shown.get("showNotice")[0];
        assertEquals(501, notice.getId());

        presenter.markNoticeRead(5001, notice.getId(), 301);
        AiClassApi api = ServiceGenerator.getService(AiClassApi.class);
        Wait.until(() -> api.getNewNotice(301, 5001).blockingFirst().getResInfo() == null);
        presenter.destroy();
    }

    @Test
    public void closingAClassEndsItAndClosesThePage() throws Exception {
        ClassScreens.signIn(1002, 5002, "备考小李");
        assertTrue(ClassScreens.classOf(305) != null);
        new ClassServicePresenter(page, null, 1002, 305, 7005).closeClass();
        Wait.until(() -> shown.containsKey("closePage"));
        assertEquals("已关闭学习", ShadowToast.getTextOfLatestToast());

        AiClassApi api = ServiceGenerator.getService(AiClassApi.class);
        assertTrue(api.getClassList(1002, 5002).blockingFirst().getResInfo().stream().noneMatch(c -> c.getClassId() == 305));
    }
}
