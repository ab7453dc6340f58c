/*
 * Turns a MenuFragmentTag into a fresh fragment instance and attaches caller-supplied arguments to
 * it. getTargetFragment picks one factory call per tag in a single switch. Then, only when a
 * fragment was produced and a bundle was given, it hands the bundle over with setArguments. A tag
 * with no case leaves the result null, logs an error and returns null, so callers must check the
 * result. No state is kept between calls.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.os.Bundle;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussDetailFragment;
import com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussFragment;
import com.nd.hy.android.edu.study.commune.view.home.PersonalInfoFragment;
import com.nd.hy.android.edu.study.commune.view.home.QuestionAndAnswerFragment;
import com.nd.hy.android.edu.study.commune.view.home.StudyPortfolioFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.Article.ArticleDetailFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.Article.PlusDownFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ChatPersonalInfoFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupPersonListFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.LocationGroupPerSearchFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.LocationSearchFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.SearchUserFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticeAndPlanFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticePlanDetailFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.project.MineProjectFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage.MessagePushDetailFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage.PushMessageListFragment;
import com.nd.hy.android.edu.study.commune.view.login.ForgetPasswordFragment;
import com.nd.hy.android.edu.study.commune.view.login.RegisterFragment;
import com.nd.hy.android.edu.study.commune.view.setting.AboutUsFragment;
import com.nd.hy.android.edu.study.commune.view.setting.ChangePwdFragment;
import com.nd.hy.android.edu.study.commune.view.setting.SettingFragment;
import com.nd.hy.android.edu.study.commune.view.study.CourseModuleSelectionFragment;
import com.nd.hy.android.edu.study.commune.view.study.CourseSelectionFragment;
import com.nd.hy.android.edu.study.commune.view.study.LessonFragment;
import com.nd.hy.android.edu.study.commune.view.study.LiveLessonFragment;
import com.nd.hy.android.edu.study.commune.view.study.UserCardFragment;
import com.nd.hy.android.edu.study.commune.view.study.WideLiveLiveFragment;
import com.nd.hy.android.edu.study.commune.view.talk.TalkDetailFragment;

public class ModuleFragmentGenerator {
    /**
     * bundle may be null, and then the fragment keeps whatever arguments its newInstance set. tag
     * must not be null, because switching on a null enum throws NullPointerException.
     */
    public static BaseFragment getTargetFragment(MenuFragmentTag tag, Bundle bundle) {
        // Stays null unless a case below matches; the check after the switch reports that null.
        BaseFragment targetFragment = null;
        // There is no default branch, so LiveLiveFragment, the one constant without a case, skips
        // every assignment and ends up returned as null.
        switch (tag) {

            case message_push_list:
                targetFragment = PushMessageListFragment.newInstance();
                break;
            case  message_push_list_detail:
                targetFragment = MessagePushDetailFragment.newInstance();
                break;

            case wideLiveLiveFragment:
                targetFragment = WideLiveLiveFragment.newInstance();
                break;
            case CLASSDISCUSSDETAIL:
                targetFragment = ClassDiscussDetailFragment.newInstance();
                break;
            case Class_Discuss:
                targetFragment = ClassDiscussFragment.newInstance();
                break;
            case forgetPassword:
                targetFragment = ForgetPasswordFragment.newInstance();
                break;
            // The case label is the enum constant, while RegisterFragment in the call resolves to
            // the imported fragment class, because enum constants are not in scope as simple names
            // here. The same holds for every case whose label matches a class name.
            case RegisterFragment:
                targetFragment = RegisterFragment.newInstance();
                break;
            case  useStudyCard:
                targetFragment = UserCardFragment.newInstance();
                break;
            case LessonFragment:
                targetFragment = LessonFragment.newInstance();
                break;
            // LiveFragment builds LiveLessonFragment. Label and class also differ for
            // useStudyCard, CourseSelectionModuleFragment, OtherPersonalInfoFragment and
            // SearchFragment.
            case LiveFragment:
                targetFragment = LiveLessonFragment.newInstance();
                break;
            case ArticleDetailFragment:
                targetFragment = ArticleDetailFragment.newInstance();
                break;
           case  PlusDownFragment:
                targetFragment = PlusDownFragment.newInstance();
                break;
            case MineProjectFragment:
                targetFragment = MineProjectFragment.newInstance();
                break;
            case SettingFragment:
                targetFragment = SettingFragment.newInstance();
                break;
            case ChangePwdFragment:
                targetFragment = ChangePwdFragment.newInstance();
                break;
            case AboutUsFragment:
                targetFragment = AboutUsFragment.newInstance();
                break;
            case CourseSelectionFragment:
                targetFragment = CourseSelectionFragment.newInstance();
                break;
            case CourseSelectionModuleFragment:
                targetFragment = CourseModuleSelectionFragment.newInstance();
                break;
            case PersonalInfoFragment:
                targetFragment = PersonalInfoFragment.newInstance();
                break;
            // OtherPersonalInfoFragment and ChatPersonalInfoFragment both yield
            // ChatPersonalInfoFragment, so these two tags differ only in their string id and in
            // the arguments the caller passes.
            case  OtherPersonalInfoFragment:
                targetFragment = ChatPersonalInfoFragment.newInstance();
                break;
          case  StudyPortfolioFragment:
                targetFragment = StudyPortfolioFragment.newInstance();
                break;
            case NoticeAndPlanFragment:
                targetFragment = NoticeAndPlanFragment.newInstance();
                break;
            case NoticePlanDetailFragment:
                targetFragment = NoticePlanDetailFragment.newInstance();
                break;
            case QuestionAndAnswerFragment:
                targetFragment = QuestionAndAnswerFragment.newInstance();
                break;
            case TalkDetailFragment:
                targetFragment = TalkDetailFragment.newInstance();
                break;
            case SearchFragment:
                targetFragment = LocationSearchFragment.newInstance();
                break;
            case ChatPersonalInfoFragment:
                targetFragment = ChatPersonalInfoFragment.newInstance();
                break;
            case GroupPersonListFragment:
                targetFragment= GroupPersonListFragment.newInstance();
                break;
            case LocationGroupPerSearchFragment:
                targetFragment=LocationGroupPerSearchFragment.newInstance();
                break;
            case SearchUserFragment:
                targetFragment=SearchUserFragment.newInstance();
                break;

        }

        // Arguments are attached after construction, so a bundle given here replaces any arguments
        // that newInstance may have set.
        if (targetFragment != null) {
            if (bundle != null) {
                targetFragment.setArguments(bundle);
            }
        } else {
            // Only logs; the null still goes back to the caller.
            Ln.e("you should define a target fragment for you module");
        }
        // The fragment is returned without being added to any FragmentManager, and the caller
        // decides where it goes.
        return targetFragment;
    }
}
