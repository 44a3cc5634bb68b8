package app.profile

import uf.Presenter

interface FormView : Presenter<UserDetailView> {

    fun showCounter2(unpublishedCount: String, requestsCount: Int?, rejectedCount: Int?)

    /**
     * The age bounds mix types: fromAge is Int? and toAge is a String.
     */
    fun showCreate(name: String, userAge: String, userSearch: String, fromAge: Int?, toAge: String, userGender: Boolean?, userPrefer: Boolean?, userIntent: String)
}
